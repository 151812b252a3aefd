/*
 * Sends the exchange screen's two requests, loading the product list and exchanging one item,
 * through the model's observables and routes each outcome to the view. Each subscription is added
 * to mRxManage. mModel, mView and mContext are not declared here but inherited from the contract's
 * presenter base, so they must be set before either method is called. Failures are logged and
 * shown with showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.Exchange;
import yk.videochat.contract.ExchangeContract;

public class ExchangePresenter extends ExchangeContract.ExchangePresenter {

    @Override
    public void loadProductList() {
        // The product list reaches showProductList exactly as the model emits it, with no
        // filtering or sorting done here.
        mRxManage.add(mModel.getProductList()
                .subscribe(new LoadingSubscriber<List<Exchange>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<Exchange> list) {
                        mView.showProductList(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void exchange(int userId, int id) {
        // Only the two ids go to the model, and the Boolean it emits is handed straight to
        // showExchangeResult.
        mRxManage.add(mModel.exchange(userId,id)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showExchangeResult(isSuccess);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }

                    // This override only delegates to LoadingSubscriber, so completion behaves
                    // exactly as in the base subscriber.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }
}
