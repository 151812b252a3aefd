/*
 * Publishes a track. The model takes name, author, path, cover, lyric, a time value and the user
 * id, and emits a MusicBean, the type the view's showPublishResult accepts.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;

public interface PublishMusicContract {
    abstract class PublishMusicPresenter extends BasePresenter<PublishMusicView, PublishMusicModel> {
    }

    interface PublishMusicView extends BaseView {
        void showPublishResult(MusicBean bean);
    }

    interface PublishMusicModel extends BaseModel {
        /**
         * Five Strings in a row; swapping two still compiles, so callers must keep this order.
         */
        Observable<MusicBean> publishMusic(String name, String author, String path,
                                    String cover, String lyric, int time, int userId);
    }
}
