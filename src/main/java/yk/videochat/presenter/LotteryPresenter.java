/*
 * Reads the free count, the lottery list and the winner list, and performs a draw, each as one
 * model request registered with mRxManage. Each result goes to its own view callback, and any
 * failure is logged and shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.bean.LuckData;
import yk.videochat.contract.LotteryContract;

public class LotteryPresenter extends LotteryContract.LotteryPresenter {

    /**
     * The Integer from mModel.getFreeCount is passed to showFreeCount as is.
     */
    public void loadFreeCount(int userId) {
        mRxManage.add(mModel.getFreeCount(userId)
                .subscribe(new LoadingSubscriber<Integer>(mContext, false) {
                    @Override
                    protected void onSuccess(Integer integer) {
                        mView.showFreeCount(integer);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Takes no arguments. The list goes to showLotteryList without a null check, unlike the winner
     * list.
     */
    public void loadLotteryList() {
        mRxManage.add(mModel.getLotteryList()
                .subscribe(new LoadingSubscriber<List<Lottery>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<Lottery> list) {
                        mView.showLotteryList(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * state and accessToken are passed to mModel.lottery unchanged, and the LuckData from the draw
     * goes straight to showLotteryResult.
     */
    public void drawLottery(int state, String accessToken) {
        mRxManage.add(mModel.lottery(state, accessToken)
                .subscribe(new LoadingSubscriber<LuckData>(mContext, false) {
                    @Override
                    protected void onSuccess(LuckData data) {
                        mView.showLotteryResult(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * This is the only null check in the class: a null winner list makes no view call at all,
     * while an empty list is still shown.
     */
    public void loadWinnerList() {
        mRxManage.add(mModel.getWinnerList()
                .subscribe(new LoadingSubscriber<List<LotteryLog>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<LotteryLog> list) {
                        if (list != null) {
                            mView.showWinnerList(list);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


}
