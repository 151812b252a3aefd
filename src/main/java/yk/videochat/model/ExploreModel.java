/*
 * Implements ModelContract with one paged video-list method taking a user id, page and page size.
 */
package yk.videochat.model;

import android.database.Observable;

import java.util.List;

import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ModelContract;

public class ExploreModel implements ModelContract {
    public Observable<List<VideoEntity>> getlistSupportVideo(int uid, int page, int pageSize) {
        return null;
    }
}
