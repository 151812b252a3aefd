/*
 * Loads products. The presenter must implement loadProductList, the model emits the whole list
 * with no paging arguments, and the view shows it.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Product;

public interface ProductContract {
    abstract class ProductPresenter extends BasePresenter<ProductView, ProductModel> {
        public abstract void loadProductList();
    }

    interface ProductView extends BaseView {
        void showProductList(List<Product> products);
    }

    interface ProductModel extends BaseModel {
        Observable<List<Product>> getProductList();
    }
}
