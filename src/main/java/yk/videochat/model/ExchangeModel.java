/*
 * Backs the exchange screen with two server calls: one lists the Exchange items on offer and one
 * redeems an item for a user. Both build a parameter map, call apiService, unwrap getData() from
 * the ResutBean envelope and compose IoMainTransformer.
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
import yk.videochat.bean.Exchange;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.ExchangeContract;

public class ExchangeModel implements ExchangeContract.Model {
    /**
     * Sends an empty map because the product list needs no arguments, and emits the List<Exchange>
     * held in the envelope.
     */
    @Override
    public Observable<List<Exchange>> getProductList() {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>()
                : new HashMap<String, Object>();
        return ApiClient.getInstance().apiService.getExchangeProducts(params).map(new Func1<ResutBean<List<Exchange>>, List<Exchange>>() {
            @Override
            public List<Exchange> call(ResutBean<List<Exchange>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<Exchange>>create());
    }

    /**
     * Sends the user uid and item eid to apiService.exchange. The emitted Boolean is the server's
     * data field, not a local check.
     */
    @Override
    public Observable<Boolean> exchange(int uid, int eid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>()
                : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("eid", eid);
        return ApiClient.getInstance().apiService.exchange(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }
}
