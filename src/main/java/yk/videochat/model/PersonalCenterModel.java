/*
 * Serves the personal contract with requests for a user's profile, per-country ad texts, login,
 * video sharing and an exchange, all sent through the shared ApiClient service. Each method builds
 * a fresh ArrayMap on KitKat and later or a HashMap otherwise, fills it with the arguments under
 * the server's key names, and maps the ResutBean reply to its data before composing
 * IoMainTransformer. Login and addShareVideo send the same keys as LoginActivityModel.Login and
 * LittleVideoFragmentModel.addShareVideo, so a key change made in one file has to be made in the
 * other as well.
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
import yk.videochat.bean.AdBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.PersonalContract;

public class PersonalCenterModel implements PersonalContract.PersonalModel {
    /***
     * 获取用户信息
     *
     * @param id 用户id
     */
    @Override
    public Observable<UserEasyBean> getPersonalInfo(int id) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // The user id goes under the key id, and the service call used is apiService.getUserInfo.
        map.put("id", id);
        return ApiClient.getInstance().apiService.getUserInfo(map).map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
            @Override
            public UserEasyBean call(ResutBean<UserEasyBean> userEasyBeanResutBean) {
                return userEasyBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<UserEasyBean>create());
    }


    @Override
    public Observable<List<AdBean>> getAdsText(String country) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Ad texts are requested per country, and the country String is sent unchanged, null
        // included.
        map.put("country", country);
        return ApiClient.getInstance().apiService.getAdsText(map).map(new Func1<ResutBean<List<AdBean>>, List<AdBean>>() {
            @Override
            public List<AdBean> call(ResutBean<List<AdBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<AdBean>>create());
    }

    @Override
    public Observable<UserEasyBean> Login(String fid, String username, String nickname, String synopsis,
                                          String avatar, int sex, String gid, String password,
                                          String email, String mobile,String location,String did, int id) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // The int id is sent under id, the same key LoginActivityModel.Login fills from its action
        // argument. All thirteen values are put, null Strings included.
        map.put("fid", fid);
        map.put("gid", gid);
        map.put("password", password);
        map.put("did", did);
        map.put("id", id);

        map.put("username", username);
        map.put("nickname", nickname);
        map.put("synopsis", synopsis);
        map.put("avatar", avatar);
        map.put("sex", sex);
        map.put("email", email);
        map.put("mobile", mobile);
        map.put("location", location);
        // Emits the UserEasyBean data of the login reply.
        return ApiClient.getInstance().apiService.login(map).map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
            @Override
            public UserEasyBean call(ResutBean<UserEasyBean> userEasyBeanResutBean) {
                return userEasyBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<UserEasyBean>create());
    }

    @Override
    public Observable<Boolean> addShareVideo(int uid, String pid) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // uid and pid are the only keys, and the reply's Boolean data is emitted.
        map.put("uid", uid);
        map.put("pid", pid);

        return ApiClient.getInstance().apiService.addShareVideo(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    @Override
    public Observable<Boolean> exchange(int uid, int eid) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Sends uid and eid as ints. Only the Boolean from getData() reaches the caller, so any
        // other fields of the reply are dropped.
        map.put("uid", uid);
        map.put("eid", eid);

        return ApiClient.getInstance().apiService.exchange(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }
}
