package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.bean.Product;
import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.contract.ProductContract;

/**
 * Fetches the product list from the model and passes it to showProductList, logging any failure
 * and showing it through showErrorTip.
 */
public class ProductPresenter extends ProductContract.ProductPresenter {

    @Override
    public void loadProductList() {
        // The subscription is added to mRxManage, and a failure leaves the view's current list as
        // it is.
        mRxManage.add(mModel.getProductList()
                .subscribe(new LoadingSubscriber<List<Product>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<Product> productList) {
                        mView.showProductList(productList);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
