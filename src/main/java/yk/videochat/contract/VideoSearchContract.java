/*
 * Searches videos. The model pages VideoEntity results for a keyword and user with explicit page
 * and pageSize, and the view shows each returned list.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.VideoEntity;

public interface VideoSearchContract {
    abstract class VideoSearchPresenter extends BasePresenter<VideoSearchView, VideoSearchModel> {
    }

    interface VideoSearchView extends BaseView {
        void showVideoList(List<VideoEntity> list);
    }

    interface VideoSearchModel extends BaseModel {
        Observable<List<VideoEntity>> getSearchVideoList(String keyword, int page, int pageSize, int userId);
    }
}
