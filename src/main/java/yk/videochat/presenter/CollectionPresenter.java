/*
 * Fetches one page of the user's collected videos and gives the list to showCollectionVideos. The
 * subscription goes into mRxManage, and a failure is logged under _onError==== and passed to
 * showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.CollectionVideoContract;

/**
 * Presenter for the user's collected videos.
 */
public class CollectionPresenter extends CollectionVideoContract.CollectionVideoPresenter {

    /**
     * Here page comes after userId, matching getCollectionVideo, unlike loadClassifyVideos.
     */
    public void getCollectionVideos(int userId, int page, int pageSize) {
        mRxManage.add(mModel.getCollectionVideo(userId, page, pageSize)
                .subscribe(new LoadingSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> videoEntities) {
                        mView.showCollectionVideos(videoEntities);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
