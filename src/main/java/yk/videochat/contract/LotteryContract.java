/*
 * Runs a lottery screen. The model loads the prize list, winner records, a user's free count and a
 * draw result for a lottery type string. The view has one display method for each of these four
 * results.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.bean.LuckData;

public interface LotteryContract {
    abstract class LotteryPresenter extends BasePresenter<LotteryView, LotteryModel> {
    }

    interface LotteryView extends BaseView {
        void showLotteryResult(LuckData result);

        void showLotteryList(List<Lottery> result);

        /**
         * Boxed Integer, matching getFreeCount's emitted type, so null is a possible argument.
         */
        void showFreeCount(Integer result);

        void showWinnerList(List<LotteryLog> list);
    }

    interface LotteryModel extends BaseModel {
        Observable<List<Lottery>> getLotteryList();


        Observable<List<LotteryLog>> getWinnerList();

        Observable<Integer> getFreeCount(int userId);

        Observable<LuckData> lottery(int userId, String lotteryType);
    }
}
