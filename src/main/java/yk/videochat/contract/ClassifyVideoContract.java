/*
 * Lists videos by category. The model returns one page of VideoEntity items for a category id and
 * user, plus a Boolean Observable from startLook. The view only displays lists, so startLook's
 * result has no view callback here.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.VideoEntity;

public interface ClassifyVideoContract {
    abstract class ClassifyVideoPresenter extends BasePresenter<ClassifyVideoView, ClassifyVideoModel> {
    }

    interface ClassifyVideoView extends BaseView {
        void showClassifyVideos(List<VideoEntity> list);
    }

    interface ClassifyVideoModel extends BaseModel {
        Observable<List<VideoEntity>> getClassify(int id, int page, int pageSize, int userId);

        Observable<Boolean> startLook(int userId, String videoId);
    }
}
