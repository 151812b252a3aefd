/*
 * Runs a keyword video search through the model and hands the resulting list to showVideoList, or
 * logs a failure and shows it through showErrorTip. The subscription is kept in mRxManage.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSearchContract;

/**
 * Presenter for keyword video search.
 */
public class SearchVideoPresenter extends VideoSearchContract.VideoSearchPresenter {

    /**
     * No paging state is kept here: keywords, page and pageSize go to the model unchanged, and
     * each page's list reaches the view separately.
     */
    public void searchVideos(String keywords, int userId, int page, int pageSize) {
        mRxManage.add(mModel.getSearchVideoList(keywords, userId, page, pageSize)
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
}
