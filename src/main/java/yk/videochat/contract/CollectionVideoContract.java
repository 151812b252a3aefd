/*
 * Shows a collected-video list. The presenter is typed on the view and model below, the model
 * emits one page of VideoEntity items for an id, and the view shows that list.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.VideoEntity;

public interface CollectionVideoContract {
    abstract class CollectionVideoPresenter extends BasePresenter<CollectionVideoView, CollectionVideoModel> {
    }

    interface CollectionVideoView extends BaseView {
        void showCollectionVideos(List<VideoEntity> list);
    }

    interface CollectionVideoModel extends BaseModel {
        /**
         * Takes no separate user id, unlike most video list models here; id is the only identity
         * passed.
         */
        Observable<List<VideoEntity>> getCollectionVideo(int id, int page, int pageSize);
    }
}
