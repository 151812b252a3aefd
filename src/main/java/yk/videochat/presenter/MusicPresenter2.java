/*
 * Sends music search, collect and uncollect requests through the model and adds each subscription
 * to mRxManage, so they share one lifetime. Search results go to showMusicList, while collect and
 * uncollect ignore their Boolean result. Every failure is logged and passed to showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.bean.MusicBean;
import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.contract.MusicSearchContract;

public class MusicPresenter2 extends MusicSearchContract.MusicSearchPresenter {

    @Override
    public void searchMusic(String s, int page, int userId) {
        // Query, page and user id are passed to the model unchanged, so paging is handled by the
        // caller.
        mRxManage.add(mModel.getSearchMusic(s, page, userId)
                .subscribe(new LoadingSubscriber<List<MusicBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<MusicBean> musicBeen) {
                        mView.showMusicList(musicBeen);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void collectMusic(int musicId, int userId) {
        mRxManage.add(mModel.collectMusic(musicId, userId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }

                    // A successful collect updates nothing here, so any change to the view has to
                    // be made by the caller.
                    @Override
                    protected void onSuccess(Boolean aBoolean) {

                    }
                }));
    }

    @Override
    public void removeCollectMusic(int musicId, int userId) {
        mRxManage.add(mModel.removeCollectMusic(musicId, userId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) {

                    }
                }));
    }
}
