/*
 * Provides, through VideoMusicContract.VideoMusicModel, the posts tied to a music id and that
 * music's details. Both contract methods fill a fresh parameter map, ArrayMap from API 19 and
 * HashMap before. They call the ApiClient singleton's ApiService, unwrap ResutBean with getData(),
 * and apply IoMainTransformer. Neither method reads or writes the instance fields, so each call
 * stands alone and the order of calls does not matter.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.net.ApiClient;
import yk.videochat.net.ApiService;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoMusicContract;

public class SearchVideobyMusicModel implements VideoMusicContract.VideoMusicModel {

    private ApiService service;
    private Retrofit retrofit;


    @Override
    public Observable<List<VideoEntity>> getSearchVideoByMusic(int uid, int musicid, int page, int pagesize) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // The music id is sent under the key music, not musicid. page and pagesize pass through
        // unchecked, so the caller controls paging entirely.
        params.put("uid", uid);
        params.put("music", musicid);
        params.put("page",page);
        params.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.getMusicPosts(params)
                .map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {

                    @Override
                    public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());

    }


    @Override
    public Observable<MusicBean> getMusicInfo(int musicid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // getMusicInfo sends only the track id, under the key id, with no user id attached. A null
        // data field in the envelope reaches the subscriber as a null MusicBean.
        params.put("id", musicid);
        return ApiClient.getInstance().apiService.getMusicInfo(params)
                .map(new Func1<ResutBean<MusicBean>, MusicBean>() {

                    @Override
                    public MusicBean call(ResutBean<MusicBean> musicBeanResutBean) {
                        return musicBeanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());

    }

    public Observable<MusicBean> getMusic(String oid, String somimgurl, String mp3url, int cid, String musicfrom) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        params.put("name", oid);
        params.put("icon", somimgurl);
        params.put("url", mp3url);
        params.put("uid", cid);
        params.put("pid", musicfrom);
        // No request is sent; callers always get null.
        return null;

    }


}
