/*
 * Callbacks raised when a music entry is selected or removed.
 */
package yk.videochat.adapter;

import yk.videochat.bean.MusicBean;

/**
 * 音乐选择监听器
 */
public interface MusicActionListener {

    void onMusicSelected(MusicBean music);

    void onMusicRemoved(MusicBean music);

}
