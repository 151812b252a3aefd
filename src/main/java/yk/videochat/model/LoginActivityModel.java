/*
 * Sends login and device-activation requests through the shared ApiClient service, each time
 * packing the arguments into an ArrayMap (API 19 and up) or a HashMap. Login maps the ResutBean
 * reply to the UserEasyBean it carries, and active sends only the device id and a referrer.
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
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;

public class LoginActivityModel implements LoginContract.LoginModel {
    @Override
    public Observable<UserEasyBean> Login(String fid, String username, String nickname, String synopsis,
                                          String avatar, int sex, String gid, String password,
                                          String email, String mobile,String location,String did,int action) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // The first group carries fid, gid, password, did and the int action, which goes under the
        // key id; the second group holds the profile fields. All thirteen arguments are put even
        // when null, since both map types store null values.
        map.put("fid", fid);
        map.put("gid",gid);
        map.put("password",password);
        map.put("did",did);
        map.put("id",action);

        map.put("username", username);
        map.put("nickname", nickname);
        map.put("synopsis", synopsis);
        map.put("avatar", avatar);
        map.put("sex", sex);
        map.put("email", email);
        map.put("mobile", mobile);
        map.put("location",location);
        // Emits the UserEasyBean data of the reply. PersonalCenterModel.Login builds the same
        // thirteen keys for the same service call.
        return ApiClient.getInstance().apiService.login(map).map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
            @Override
            public UserEasyBean call(ResutBean<UserEasyBean> userEasyBeanResutBean) {
                return userEasyBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<UserEasyBean>create());
    }

    @Override
    public Observable<Boolean> active(String did, String refer) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // did and refer are the only keys sent to apiService.active.
        map.put("did", did);
        map.put("refer",refer);
        return ApiClient.getInstance().apiService.active(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return null;
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }
}
