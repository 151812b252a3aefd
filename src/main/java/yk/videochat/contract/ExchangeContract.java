/*
 * Drives product exchange. Unlike most contracts here, the presenter declares loadProductList and
 * exchange as abstract, so every concrete presenter must implement them against the model's
 * getProductList and exchange, and report through the view's two methods.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Exchange;

public interface ExchangeContract {

    abstract class ExchangePresenter extends BasePresenter<ExchangeView, Model> {
        public abstract void loadProductList();
        public abstract void exchange(int userId, int id);
    }

    interface ExchangeView extends BaseView {
        void showProductList(List<Exchange> products);

        /**
         * Boxed Boolean, so an implementation can be handed null as well as true or false.
         */
        void showExchangeResult(Boolean aBoolean);
    }

    interface Model extends BaseModel {
        Observable<List<Exchange>> getProductList();

        Observable<Boolean> exchange(int userId, int productId);
    }
}
