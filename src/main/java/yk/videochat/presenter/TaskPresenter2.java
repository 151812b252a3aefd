/*
 * Loads the task list, shares a video and publishes a task, each through an mModel observable
 * whose subscription is added to mRxManage. Only loadListData drives a loading indicator: it opens
 * it in onStart and closes it after the list is shown. Results go to the view and failures go to
 * showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.FirstBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.contract.TaskPublishContract;
import yk.videochat.pk.R;

public class TaskPresenter2 extends TaskPublishContract.TaskPublishPresenter {
    @Override
    public void loadListData(int userId, int authorPublish) {
        mRxManage.add(mModel.getListData(userId,authorPublish)
                .subscribe(new LoadingSubscriber<List<FirstBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(TaskPresenter2.this.mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void onSuccess(List<FirstBean> data) {
                        // The list is shown before stopLoading is called, so the indicator stays
                        // up until the data is on screen.
                        mView.showListData(data);
                        mView.stopLoading();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // This failure path passes the message to the view without logging it.
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void shareVideo(int taskId, String id) {
        // taskId is passed as the first argument of addShareVideo, and success gives no view
        // callback.
        mRxManage.add(mModel.addShareVideo(taskId,id)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        aBoolean.booleanValue();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void publishTask(int userId, int isAuthorPublish) {
        mRxManage.add(mModel.doPublishTask(userId,isAuthorPublish)
                .subscribe(new LoadingSubscriber<TaskBean>(mContext, false) {
                    @Override
                    protected void onSuccess(TaskBean taskBean) {
                        // The TaskBean emitted by doPublishTask is handed to showTaskResult as it
                        // is.
                        mView.showTaskResult(taskBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }
}
