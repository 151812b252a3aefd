/*
 * Drives a following feed. The model loads followed users, their videos and CommandPeople users.
 * It also follows, reports, collects, praises, deletes, shares and calls startLook. The view shows
 * each list, a generic success, or a removed position.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface VideoFollowContract {
    abstract class VideoFollowPresenter extends BasePresenter<VideoFollowView, VideoFollowModel> {
    }

    interface VideoFollowView extends BaseView {
        void showFollowers(List<UserEasyBean> list);

        void showFollowVideos(List<VideoEntity> videos);

        void onActionSuccess();

        void onPositionRemoved(int position);

        void showCommandPeople(List<UserEasyBean> list);

    }

    interface VideoFollowModel extends BaseModel {
        /**
         * Order is userId, page, type, while FollowListContract's getFollowerList takes userId,
         * type, page; all are ints, so a mix-up compiles.
         */
        Observable<List<UserEasyBean>> getFollowerList(int userId, int page, int type);

        Observable<UserEasyBean> followPeople(int targetId, int userId, int action);

        Observable<Boolean> reportVideo(int type, String userId, String videoId, int reasonId, String desc, int targetId);

        Observable<Boolean> collectVideo(int type, String videoId, int userId, int status);

        Observable<Boolean> priaseVideo(int type, String videoId, int userId, int status, int count);

        Observable<Boolean> deleteVideo(int id, String videoId);

        Observable<Boolean> startLook(int id, String userId);

        Observable<List<VideoEntity>> getFollowVideo(int userId, int page, int type);

        Observable<Boolean> addShareVideo(int type, String videoId);

        /**
         * Takes only a user id, whereas CommandPeopleContract's getCommandPeople takes only a
         * page.
         */
        Observable<List<UserEasyBean>> getCommandPeople(int userId);
    }
}
