/*
 * Publishes a task for a user through the model and hands the returned TaskBean to showTaskResult,
 * logging any failure and showing it through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.bean.TaskBean;
import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.contract.SimpleTaskContract;

public class TaskPresenter3 extends SimpleTaskContract.SimpleTaskPresenter {

    @Override
    public void publishTask(int taskId, int userId) {
        // The subscription is held in mRxManage together with this presenter's other requests.
        mRxManage.add(mModel.doPublishTask(taskId, userId)
                .subscribe(new LoadingSubscriber<TaskBean>(mContext, false) {
                    @Override
                    protected void onSuccess(TaskBean entity) {
                        mView.showTaskResult(entity);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
