/*
 * Presents a video list with follow, report, collect, praise, delete, share and product actions.
 * The model offers two list sources that take overlapping values in different orders. Its other
 * calls emit a Boolean, a UserEasyBean or a Product. The view reacts with a whole list, a generic
 * onActionSuccess, or removal of one position.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Product;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface SupportVideoContract {
    abstract class SupportVideoPresenter extends BasePresenter<SupportVideoView, SupportVideoModel> {
    }

    interface SupportVideoView extends BaseView {
        void showVideoList(List<VideoEntity> videos);

        void onActionSuccess();

        void onPositionRemoved(int position);
    }

    interface SupportVideoModel extends BaseModel {
        /**
         * Five ints in the order type, userId, status, page, pageSize; any swap still compiles.
         */
        Observable<List<VideoEntity>> getlistSupportVideo(int type, int userId, int status, int page, int pageSize);

        /**
         * Order is type, page, pageSize, userId, with no status, so arguments must be reordered
         * when switching from getlistSupportVideo.
         */
        Observable<List<VideoEntity>> getCommandVideo(int type ,int page,int pageSize,int userId);

        Observable<Boolean> startLook(int id, String userId);

        Observable<Product> getProduct(VideoEntity videoEntity);

        Observable<UserEasyBean> followPeople(int targetId, int userId, int action);

        Observable<Boolean> reportVideo(int type, String userId, String videoId, int reasonId, String desc, int targetId);

        Observable<Boolean> collectVideo(int type, String videoId, int userId, int status);

        Observable<Boolean> priaseVideo(int type, String videoId, int userId, int status, int count);

        Observable<Boolean> deleteVideo(int id, String videoId);

        Observable<Boolean> addShareVideo(int type, String videoId);
    }
}
