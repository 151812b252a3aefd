/*
 * Wraps the lottery endpoints of the shared ApiClient service: a user's free count, the Lottery
 * list, a draw, and the LotteryLog winners list. Each method creates an ArrayMap on KitKat or
 * later and a HashMap before that, fills it, maps the ResutBean reply to its data and composes
 * IoMainTransformer. No state is shared between the methods, so they can be called in any order.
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
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.bean.LuckData;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.LotteryContract;

public class LuckPanModel implements LotteryContract.LotteryModel {
    @Override
    public Observable<Integer> getFreeCount(int uid) {
        Map<String, Object> map = null;
        // android.util.ArrayMap was added in API 19, so the check keeps pre-KitKat devices on
        // HashMap instead of a class they lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Only uid is sent, and the Integer count is emitted as getData() returns it.
        map.put("uid",uid);
        return ApiClient.getInstance().apiService.getFreeCount(map).map(new Func1<ResutBean<Integer>, Integer>() {
            @Override
            public Integer call(ResutBean<Integer> integerResutBean) {
                return integerResutBean.getData();
            }
        }).compose(IoMainTransformer.<Integer>create());
    }

    @Override
    public Observable<List<Lottery>> getLotteryList() {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // No key is put, so the map stays empty; apiService.getLotteryList still takes a map, so
        // an empty one is passed.
        return ApiClient.getInstance().apiService.getLotteryList(map).map(new Func1<ResutBean<List<Lottery>>, List<Lottery>>() {
            @Override
            public List<Lottery> call(ResutBean<List<Lottery>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<Lottery>>create());
    }

    @Override
    public Observable<LuckData> lottery(int uid, String username) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Both the user id and the username go with the draw request, and the LuckData result is
        // emitted.
        map.put("uid",uid);
        map.put("username",username);
        return ApiClient.getInstance().apiService.lottery(map).map(new Func1<ResutBean<LuckData>, LuckData>() {
            @Override
            public LuckData call(ResutBean<LuckData> luckDataResutBean) {
                return luckDataResutBean.getData();
            }
        }).compose(IoMainTransformer.<LuckData>create());
    }

    @Override
    public Observable<List<LotteryLog>> getWinnerList() {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Like getLotteryList, this sends an empty map, then emits the LotteryLog list from the
        // reply.
        return ApiClient.getInstance().apiService.getWinnerList(map).map(new Func1<ResutBean<List<LotteryLog>>, List<LotteryLog>>() {
            @Override
            public List<LotteryLog> call(ResutBean<List<LotteryLog>> lotteryLogsResutBean) {
                return lotteryLogsResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<LotteryLog>>create());
    }
}
