/*
 * Drives the daily task screen with four model requests, each kept in mRxManage and ending either
 * in a view callback or in showErrorTip after a log line. getDailyTask loads the task list, and
 * getLotteryState and receiveLottery read and claim the reward boxes. doTask reports progress and,
 * only on success, calls getDailyTask again, so the view receives the list with the new count. A
 * failed doTask leaves the shown list as it was.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.contract.DailyTaskContract;

/**
 * Presenter for the daily tasks screen: the task list and the three reward boxes.
 */
public class TaskPresenter extends DailyTaskContract.DailyTaskPresenter {

    public void getDailyTask(int userId) {
        mRxManage.add(mModel.getDailyTask(userId)
                .subscribe(new LoadingSubscriber<TaskEntity>(mContext, false) {
                    @Override
                    protected void onSuccess(TaskEntity taskEntity) {
                        mView.showDailyTask(taskEntity);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Loads how many reward boxes the user has already claimed today.
     */
    public void getLotteryState(int userId) {
        // The Integer from finishOneThirdCount is passed to showOneThirdFinished untouched; no
        // count logic lives here.
        mRxManage.add(mModel.finishOneThirdCount(userId)
                .subscribe(new LoadingSubscriber<Integer>(mContext, false) {
                    @Override
                    protected void onSuccess(Integer result) {
                        mView.showOneThirdFinished(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Reports one more of the task done, then reloads the task list.
     */
    public void doTask(final int userId, int tid) {
        mRxManage.add(mModel.doTask(userId, tid)
                .subscribe(new LoadingSubscriber<TaskBean>(mContext, false) {
                    @Override
                    protected void onSuccess(TaskBean task) {
                        // The returned TaskBean is not read. A fresh getDailyTask request replaces
                        // the whole list, so the view gets showDailyTask once more. userId is
                        // final so that this anonymous subscriber can read it.
                        getDailyTask(userId);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Claims the reward box of the given threshold (3, 6 or 9 tasks); the reward goes to the view.
     */
    public void receiveLottery(int userId, int num) {
        // num goes to finishOneThirdTask as given, with no check against the thresholds here.
        mRxManage.add(mModel.finishOneThirdTask(userId, num)
                .subscribe(new LoadingSubscriber<Integer>(mContext, false) {
                    @Override
                    protected void onSuccess(Integer result) {
                        // Unlike doTask, a claim does not reload the task list or the box state;
                        // only the Integer result reaches the view.
                        mView.showOneThirdCount(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
