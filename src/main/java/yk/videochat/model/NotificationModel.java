/*
 * Fetches paged system notices and per-user notices, and calls setRead for a user, all through the
 * shared ApiClient service. Each method builds an ArrayMap (API 19 and up) or a HashMap of its
 * arguments, calls the matching service method, maps the ResutBean reply to its data, and composes
 * IoMainTransformer.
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
import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.NotificationContract;

public class NotificationModel implements NotificationContract.NotificationModel2 {
    @Override
    public Observable<List<NotificationBean>> getSystemNotify(int page, int pagesize) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // No uid is sent for system notices, only the paging values. Example: page 2 and pagesize
        // 10 send {page=2, pagesize=10}, and neither value is range-checked.
        map.put("page", page);
        map.put("pagesize", pagesize);

        return ApiClient.getInstance().apiService.getSystemNotify(map).map(new Func1<ResutBean<List<NotificationBean>>, List<NotificationBean>>() {
            @Override
            public List<NotificationBean> call(ResutBean<List<NotificationBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<NotificationBean>>create());
    }

    @Override
    public Observable<List<MyNotificationBean>> getMyNotify(int uid, int page, int pagesize) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Uses the same paging keys as getSystemNotify, plus uid for the user whose notices are
        // listed.
        map.put("uid", uid);
        map.put("page", page);
        map.put("pagesize", pagesize);

        return ApiClient.getInstance().apiService.getMyNotify(map).map(new Func1<ResutBean<List<MyNotificationBean>>, List<MyNotificationBean>>() {
            @Override
            public List<MyNotificationBean> call(ResutBean<List<MyNotificationBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<MyNotificationBean>>create());
    }

    @Override
    public Observable<Boolean> setRead(int uid) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Sends only uid and no notice id, then emits the Boolean data of the reply.
        map.put("uid", uid);
        return ApiClient.getInstance().apiService.setRead(map).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

}
