package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.MusicBean;
import yk.videochat.contract.PublishMusicContract;

/**
 * Presenter for publishing a piece of music.
 */
public class MusicPublishPresenter extends PublishMusicContract.PublishMusicPresenter {

    /**
     * Publishes the music. size is a String and classId an int, both passed to the model
     * unchanged. The created MusicBean comes back through showPublishResult.
     */
    public void publishMusic(String accessToken, String musicName, String musicUrl, String size, String musicPic, int userId, int classId) {
        mRxManage.add(mModel.publishMusic(accessToken, musicName, musicUrl, size, musicPic, userId, classId)
                .subscribe(new LoadingSubscriber<MusicBean>(mContext, false) {
                    @Override
                    protected void onSuccess(MusicBean music) {
                        mView.showPublishResult(music);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
