/*
 * Fetches a user's sign-in value for SignInContract.SignInModel. signList puts the uid into a
 * fresh map, calls getUserSign on the ApiClient singleton's ApiService, emits only the Integer
 * from the ResutBean envelope, and applies IoMainTransformer. The Integer is passed on untouched,
 * so a null data field reaches the subscriber as null.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.net.ApiClient;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.SignInContract;

public class SignListModel implements SignInContract.SignInModel {


    @Override
    public Observable<Integer> signList(int uid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.getUserSign(params)
                .map(new Func1<ResutBean<Integer>, Integer>() {

                    @Override
                    public Integer call(ResutBean<Integer> inRsp) {
                        return inRsp.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }
}
