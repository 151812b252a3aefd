/*
 * Shows the videos for one music. The model pages videos by music id and user, and fetches that
 * music's MusicBean by id. The view shows the list and the music info, each with its own callback.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;

public interface VideoMusicContract {

    abstract class VideoMusicPresenter extends BasePresenter<VideoMusicView, VideoMusicModel> {
    }

    interface VideoMusicView extends BaseView {
        void showVideoList(List<VideoEntity> list);

        void showMusicInfo(MusicBean musicBean);
    }

    interface VideoMusicModel extends BaseModel {
        Observable<List<VideoEntity>> getSearchVideoByMusic(int musicId, int page, int pageSize, int userId);

        Observable<MusicBean> getMusicInfo(int id);
    }
}
