/*
 * Requests the product list through the shared ApiClient service with an empty parameter map. It
 * emits the List<Product> held in the ResutBean reply after composing IoMainTransformer.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.net.ApiClient;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.Product;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.ProductContract;

public class ProductListModel implements ProductContract.ProductModel {
    @Override
    public Observable<List<Product>> getProductList() {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // No parameter is put, so the map is empty; the version check still picks ArrayMap on API
        // 19 and up.
        return ApiClient.getInstance().apiService.getProductList(map).map(new Func1<ResutBean<List<Product>>, List<Product>>() {
            @Override
            public List<Product> call(ResutBean<List<Product>> productBeanResutBean) {
                return productBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<Product>>create());
    }
}
