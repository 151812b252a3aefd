/*
 * Searches music. The presenter must implement search, collect and remove-collect, each taking
 * music and user ids, and the model has matching Observables. The view only shows a music list,
 * with no callback for collect results.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;

public interface MusicSearchContract {
    abstract class MusicSearchPresenter extends BasePresenter<MusicSearchView, MusicSearchModel> {
        /**
         * Passes no pageSize, though the model's getSearchMusic needs one, and the model's search
         * takes no user id.
         */
        public abstract void searchMusic(String s, int page, int userId);
        /**
         * Argument order is musicId then userId, but the model's collectMusic and
         * removeCollectMusic take userId first, so arguments are reversed when calling through.
         */
        public abstract void collectMusic(int musicId, int userId);
        public abstract void removeCollectMusic(int musicId, int userId);
    }

    interface MusicSearchView extends BaseView {
        void showMusicList(List<MusicBean> list);
    }

    interface MusicSearchModel extends BaseModel {
        Observable<List<MusicBean>> getSearchMusic(String keyword, int page, int pageSize);

        Observable<Boolean> removeCollectMusic(int userId, int musicId);

        Observable<Boolean> collectMusic(int userId, int musicId);
    }
}
