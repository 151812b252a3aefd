/*
 * Runs the payment requests: the price list, store purchase verification, order creation and
 * reports of successful or failed payments. Each request is a model observable whose subscription
 * is added to mRxManage, and its result goes to a matching view callback. Every failure is logged
 * and shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import util.Purchase;
import yk.videochat.bean.Pricelist;
import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.contract.PayContract;

public class PayPresenter extends PayContract.PayPresenter {

    @Override
    public void loadPriceList() {
        mRxManage.add(mModel.getPriceList()
                .subscribe(new LoadingSubscriber<List<Pricelist>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<Pricelist> priceListBeen) {
                        mView.showPriceList(priceListBeen);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void verifyPurchase(final Purchase purchase, String userid, String type) {
        // Sends the purchase's token, package name, SKU and order id with the user id and type in
        // the model's argument order.
        mRxManage.add(mModel.verifyPurchase(userid, type, purchase.getToken(), purchase.getPackageName(), purchase.getSku(), purchase.getOrderId())
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        // The purchase object captured from the call is handed back with the
                        // server's answer, so the view knows which purchase was checked.
                        mView.showLoadResult(purchase, aBoolean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void payOrder2(int price, final String type) {
        mRxManage.add(mModel.payOrder(price, type)
                .subscribe(new LoadingSubscriber(mContext, false) {
                    @Override
                    protected void onSuccess(Object orderId) {
                        showOrder((String) orderId);
                    }

                    protected void showOrder(String orderId) {
                        // type is captured from the call, so the view gets the order id together
                        // with the payment type it was made for.
                        mView.showOrderInfo(type, orderId);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void verifyPurchase2(int user_id, String paytype, String paytext, String country2, String country3, String gson, String id_txt) {
        mRxManage.add(mModel.paySuccess(user_id, paytype, paytext, country2, country3, gson, id_txt)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean bean) {
                        // The server's Boolean is passed to setLoading unchanged.
                        mView.setLoading(bean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void reportPurchaseError(int user_id, String type, String country, String code, String msg) {
        // The failure details are forwarded to the model in the order user id, type, country,
        // code, message.
        mRxManage.add(mModel.payFaild(user_id, type, country, code, msg)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean bean) {
                        mView.setRefreshing(bean);
                    }

                    // This msg is the failure text of the report request, and it hides the
                    // method's msg parameter inside the callback.
                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
