/*
 * Loads one classify's videos page by page and reports that a video was opened. Both requests are
 * added to mRxManage and use a LoadingSubscriber. Results go to showClassifyVideos; failures are
 * logged under _onError==== and passed to showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ClassifyVideoContract;

/**
 * Presenter for the videos of one classify, and for counting a view when one is opened.
 */
public class ClassifyVideoPresenter extends ClassifyVideoContract.ClassifyVideoPresenter {

    /**
     * The page number is passed on as given; FirstTabFragment counts from 0 with a size of 10 and
     * classify 1.
     */
    public void loadClassifyVideos(int page, int pageSize, int userId, int classifyId) {
        mRxManage.add(mModel.getClassify(page, pageSize, userId, classifyId)
                .subscribe(new LoadingSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> videoEntities) {
                        mView.showClassifyVideos(videoEntities);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Reports that a video was opened. Success is silent.
     */
    public void addLookNum(int userId, String videoId) {
        // A failure here reaches the same showErrorTip as a failed list load, so the view cannot
        // tell the two apart.
        mRxManage.add(mModel.startLook(userId, videoId)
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
