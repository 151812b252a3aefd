/*
 * Lists a user's videos and, through getOthersLittleVideoList, another list with an extra author
 * argument on the same paging parameters. The model also reports, collects, praises and deletes
 * videos, calls startLook, and fetches a Product for a video. The view only shows a list and
 * removes a row by position.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Product;
import yk.videochat.bean.VideoEntity;

public interface LittleVideoListContract {
    abstract class LittleVideoListPresenter extends BasePresenter<LittleVideoListView, LittleVideoListModel> {
    }

    interface LittleVideoListView extends BaseView {
        void showVideoList(List<VideoEntity> list);

        void onPositionRemoved(int position);
    }

    interface LittleVideoListModel extends BaseModel {
        Observable<List<VideoEntity>> getLittleVideoList(int userId, int status, int page, int pageSize);

        /**
         * Same first four parameters as getLittleVideoList in the same order, with author appended
         * last.
         */
        Observable<List<VideoEntity>> getOthersLittleVideoList(int userId, int status, int page, int pageSize,int author);

        Observable<Boolean> reportVideo(int type, String userId, String videoId, int reasonId, String desc, int targetId);

        Observable<Product> getProduct(VideoEntity videoEntity);

        Observable<Boolean> collectVideo(int type, String videoId, int userId, int status);

        Observable<Boolean> priaseVideo(int type, String videoId, int userId, int status, int count);

        Observable<Boolean> deleteVideo(int id, String videoId);

        Observable<Boolean> startLook(int id, String userId);
    }
}
