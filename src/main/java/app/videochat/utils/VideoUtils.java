/*
 * Holds one static list made at class load; getVideoList returns that list itself, so every screen
 * reads and changes the same items.
 */
package app.videochat.utils;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.VideoEntity;

/**
 * The video list shared between screens.
 */
public class VideoUtils {

    private static final List<VideoEntity> videoList = new ArrayList<>();

    public static List<VideoEntity> getVideoList() {
        return videoList;
    }
}
