/*
 * Wraps the payment API behind PayContract.PayModel: it loads the price list, requests an order,
 * sends a store purchase for verification, and reports that purchase's success or failure. Every
 * method follows one path. It fills a fresh parameter map, calls the matching method on the
 * ApiService held by the ApiClient singleton, keeps only the ResutBean data through getData(), and
 * applies IoMainTransformer. The class keeps no state, so the calls have no required order here;
 * sequencing a purchase is left to the caller. The map keys are handed to the API call as written,
 * so renaming one changes the request.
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
import yk.videochat.bean.Pricelist;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.PayContract;

public class RechargeModel implements PayContract.PayModel {
    @Override
    public Observable<List<Pricelist>> getPriceList() {
        Map<String, Object> params;
        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices fall back to
        // HashMap. Both are used only through Map, so the rest of the method behaves the same
        // either way. Every method in these models repeats this choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // getPriceList sends an empty map. The map step returns only the envelope's data, so
        // anything else ResutBean carries is dropped here. If getData() yields null, the
        // subscriber receives null, and an exception thrown inside call goes to onError.
        return ApiClient.getInstance().apiService
                .getPriceList(params)
                .map(new Func1<ResutBean<List<Pricelist>>, List<Pricelist>>() {

                    @Override
                    public List<Pricelist> call(ResutBean<List<Pricelist>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<Boolean> verifyPurchase(String purchaseData, String dataSignature, String token, String packageName, String productId, String orderid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // The six values are stored unchanged with no null checks, so a null argument becomes a
        // null map value rather than an error.
        params.put("purchaseData", purchaseData);
        params.put("dataSignature", dataSignature);
        params.put("token", token);
        params.put("packageName", packageName);
        params.put("productId", productId);
        params.put("orderid", orderid);
        return ApiClient.getInstance().apiService
                .verifyPurchase(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {

                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<String> payOrder(int uid, String productid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // The int uid is autoboxed to Integer because the map holds Object. The String emitted is
        // the envelope's data, passed on without parsing.
        params.put("uid", uid);
        params.put("productid", productid);
        return ApiClient.getInstance().apiService
                .pay(params)
                .map(new Func1<ResutBean<String>, String>() {

                    @Override
                    public String call(ResutBean<String> stringResutBean) {
                        return stringResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<Boolean> paySuccess(int uid, String orderid, String gporderid, String purchaseTime, String token, String packageName, String productid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // The product id goes out under the key productId here, while payOrder spells it
        // productid. Keys are sent exactly as written, so changing either spelling changes that
        // request.
        params.put("uid", uid);
        params.put("orderid", orderid);
        params.put("gporderid", gporderid);
        params.put("purchaseTime", purchaseTime);
        params.put("token", token);
        params.put("packageName", packageName);
        params.put("productId", productid);
        return ApiClient.getInstance().apiService
                .reportPaySuccess(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {

                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<Boolean> payFaild(int uid, String orderid, String gporderid, String purchaseTime, String token) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // payFaild sends five fields. Unlike paySuccess, it includes neither packageName nor
        // productId.
        params.put("uid", uid);
        params.put("orderid", orderid);
        params.put("gporderid", gporderid);
        params.put("purchaseTime", purchaseTime);
        params.put("token", token);
        return ApiClient.getInstance().apiService
                .reportPayFailed(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {

                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }


}
