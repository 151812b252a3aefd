/*
 * Provides music search data through MusicSearchContract.MusicSearchModel: a paged keyword search,
 * plus adding a track to a user's collection or removing it. Each method builds its own parameter
 * map and calls the matching ApiService method on the ApiClient singleton. It then keeps only the
 * ResutBean data with getData() and applies IoMainTransformer. The class has no fields, so no
 * state passes between calls.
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
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.MusicSearchContract;

public class SearchMusicModel implements MusicSearchContract.MusicSearchModel {



    @Override
    public Observable<List<MusicBean>> getSearchMusic(String keywords, int page, int pagesize) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // page and pagesize are sent as given with no range check, and this code does not fix
        // whether numbering starts at 0 or 1.
        params.put("keywords", keywords);
        params.put("page", page);
        params.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.searchMusic(params)
                .map(new Func1<ResutBean<List<MusicBean>>, List<MusicBean>>() {

                    @Override
                    public List<MusicBean> call(ResutBean<List<MusicBean>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<Boolean> collectMusic(int uid, int position) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // Whatever int arrives as position goes out under the key mid. That is the same key
        // removeCollectMusic fills from its mid argument.
        params.put("uid", uid);
        params.put("mid", position);
        return ApiClient.getInstance().apiService
                .collectMusic(params)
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
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // Uses the same two keys as collectMusic but a different endpoint, removeMusicCollection.
        // The Boolean emitted is the envelope's data exactly as returned.
        params.put("uid", uid);
        params.put("mid", mid);
        return ApiClient.getInstance().apiService
                .removeMusicCollection(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {

                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }
}
