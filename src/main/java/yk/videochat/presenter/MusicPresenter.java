/*
 * Loads a user's collected music and a paged hot-music list into separate view callbacks, and adds
 * or removes a music item from the user's collection through mModel. Each request is registered
 * with mRxManage, and every failure is logged and sent to showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.MusicBean;
import yk.videochat.contract.HotMusicContract;

public class MusicPresenter extends HotMusicContract.HotMusicPresenter {


    /**
     * Takes only userId and no page arguments. The list goes to showCollectMusic as returned.
     */
    public void loadCollectMusic(int userId) {
        mRxManage.add(mModel.getCollectMusic(userId)
                .subscribe(new LoadingSubscriber<List<MusicBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<MusicBean> listResultBean) {
                        mView.showCollectMusic(listResultBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


    /**
     * page and pageSize are forwarded unchanged, and the result goes to showHotMusic.
     */
    public void loadHotMusic(int page, int pageSize) {
        mRxManage.add(mModel.getHotMusic(page, pageSize)
                .subscribe(new LoadingSubscriber<List<MusicBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<MusicBean> listResultBean) {
                        mView.showHotMusic(listResultBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


    /**
     * Success is silent, so this call does not tell the view the new collected state. The view
     * must update itself or reload through loadCollectMusic.
     */
    public void collectMusic(int userId, int musicId) {
        mRxManage.add(mModel.collectMusic(userId, musicId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


    /**
     * Mirrors collectMusic with the same userId and musicId pair. Again, only a failure reaches
     * the view.
     */
    public void removeCollectMusic(int userId, int musicId) {
        mRxManage.add(mModel.removeCollectMusic(userId, musicId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
