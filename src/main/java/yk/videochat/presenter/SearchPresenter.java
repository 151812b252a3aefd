/*
 * Fetches, through the contract's model, the videos that use one music and that music's details,
 * and hands each result to the view. Each request is added to mRxManage and handled by a
 * LoadingSubscriber built with false. A success goes to the matching show method, and a failure is
 * logged and then passed to showErrorTip. The two calls are independent and may be made in either
 * order.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoMusicContract;

/**
 * Presenter for the same-music screen: the music's details and the videos that use it.
 */
public class SearchPresenter extends VideoMusicContract.VideoMusicPresenter {

    public void getVideoList(int userId, int musicId, int page, int pageSize) {
        // This presenter keeps no page state. page and pageSize go to the model as given, and each
        // list that arrives is passed to showVideoList on its own.
        mRxManage.add(mModel.getSearchVideoByMusic(userId, musicId, page, pageSize)
                .subscribe(new LoadingSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> videoEntities) {
                        mView.showVideoList(videoEntities);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    public void getMusicInfo(int musicId) {
        mRxManage.add(mModel.getMusicInfo(musicId)
                .subscribe(new LoadingSubscriber<MusicBean>(mContext, false) {
                    @Override
                    protected void onSuccess(MusicBean musicBean) {
                        mView.showMusicInfo(musicBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
