/*
 * Wraps four music calls as RxJava Observables: the collected music for a user, a page of hot
 * music, and adding or removing a collected track. Each method fills a new parameter map, using
 * ArrayMap on API 19 and above and HashMap below it. It then calls the matching apiService method,
 * keeps only getData() of the response and applies IoMainTransformer.create(). Nothing is stored
 * between calls, so collectMusic and removeCollectMusic can be issued in any order.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

import yk.videochat.net.ApiClient;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.HotMusicContract;

public class HotMusicModel implements HotMusicContract.HotMusicModel2 {
    /**
     * Sends only uid, with no paging keys, so the whole collected list arrives as one emission.
     */
    @Override
    public Observable<List<MusicBean>> getCollectMusic(int uid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        return ApiClient.getInstance().apiService.getCollectMusic(map)
                .map(new Func1<ResutBean<List<MusicBean>>, List<MusicBean>>() {
                    @Override
                    public List<MusicBean> call(ResutBean<List<MusicBean>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Only the paging keys are sent, with no uid; page and pagesize go out unchecked.
     */
    @Override
    public Observable<List<MusicBean>> getHotMusic(int page, int pagesize) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("page", page);
        map.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.getHotMusic(map)
                .map(new Func1<ResutBean<List<MusicBean>>, List<MusicBean>>() {
                    @Override
                    public List<MusicBean> call(ResutBean<List<MusicBean>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * collectMusic and removeCollectMusic build the identical uid and mid map; only the service
     * method they call differs.
     */
    @Override
    public Observable<Boolean> collectMusic(int uid, int mid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("mid", mid);
        return ApiClient.getInstance().apiService.collectMusic(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<Boolean> removeCollectMusic(int uid, int mid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("mid", mid);
        // Forwards to apiService.removeMusicCollection, whose name differs from this method's.
        return ApiClient.getInstance().apiService.removeMusicCollection(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }
}
