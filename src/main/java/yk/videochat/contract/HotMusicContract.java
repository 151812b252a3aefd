/*
 * Covers hot and collected music. The model pages hot music, loads a user's collected music, and
 * collects or removes a track with Boolean Observables. The view shows either list and has no
 * callback for collect or remove results.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;

public interface HotMusicContract {
    abstract class HotMusicPresenter extends BasePresenter<HotMusicView, HotMusicModel2> {
    }

    interface HotMusicView extends BaseView {
        void showCollectMusic(List<MusicBean> list);

        void showHotMusic(List<MusicBean> list);
    }

    interface HotMusicModel2 extends BaseModel {
        Observable<List<MusicBean>> getHotMusic(int page, int pageSize);

        Observable<List<MusicBean>> getCollectMusic(int userId);

        Observable<Boolean> removeCollectMusic(int userId, int musicId);

        Observable<Boolean> collectMusic(int userId, int musicId);
    }
}
