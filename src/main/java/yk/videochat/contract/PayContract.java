/*
 * Declares the payment screen's presenter, model and view as one contract. The abstract
 * PayPresenter extends BasePresenter typed over PayView and PayModel, so a concrete presenter is
 * bound to exactly these two types. It declares price-list loading, order creation, purchase
 * verification and error reporting. PayModel returns RxJava Observables for the price list, order
 * creation and payment outcomes. PayView takes results back: prices, a verification result for a
 * Purchase, order details, and loading and refreshing flags.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import util.Purchase;
import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Pricelist;

public interface PayContract {
    /**
     * Generic arguments fix which view and model types the base presenter holds for this screen.
     */
    abstract class PayPresenter extends BasePresenter<PayView, PayModel> {
        public abstract void loadPriceList();
        public abstract void verifyPurchase(Purchase purchase, String userid, String type);
        public abstract void payOrder2(int price, String type);
        public abstract void verifyPurchase2(int user_id, String paytype, String paytext, String country2, String country3, String gson, String id_txt);
        public abstract void reportPurchaseError(int user_id, String type, String country, String code, String msg);
    }

    interface PayModel extends BaseModel {
        /**
         * Emits the whole price list as one List value, matching the argument of showPriceList.
         */
        Observable<List<Pricelist>> getPriceList();

        Observable<String> payOrder(int pricelistId, String payType);

        Observable<Boolean> paySuccess(int memberType, String transationId, String originalTransationId, String receiptData, String orderId, String productId, String goodsType);

        Observable<Boolean> payFaild(int userId, String errorMsg, String transationId, String receiptData, String orderId);

        Observable<Boolean> verifyPurchase(String receiptData, String packagename, String productId, String token, String orderId, String goodsType);
    }

    interface PayView extends BaseView {
        void showPriceList(List<Pricelist> list);

        /**
         * Gets the Purchase that was checked together with a flag for whether the check passed.
         */
        void showLoadResult(Purchase purchase, boolean success);

        void showOrderInfo(String orderId, String payInfo);

        void setLoading(boolean loading);

        void setRefreshing(boolean refreshing);
    }
}
