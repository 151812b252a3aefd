/*
 * Requests one page of videos for a category and reports that a user started watching a video,
 * both through ApiClient's apiService. Each method fills a fresh parameter map and unwraps the
 * ResutBean reply with getData(). It then composes the Observable with IoMainTransformer, so
 * subscribers get a List of VideoEntity or a Boolean.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ClassifyVideoContract;
import yk.videochat.net.ApiClient;

public class ClassifyMoel implements ClassifyVideoContract.ClassifyVideoModel {
    @Override
    public Observable<List<VideoEntity>> getClassify(int page, int pagesize, int creator, int classifyid) {
        Map<String,Object> params;
        // ArrayMap needs API 19 (KITKAT); below that a HashMap carries the same keys.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("page",page);
        params.put("pagesize",pagesize);
        // The wire keys differ from the parameter names: creator goes out as uid and classifyid as
        // videotype, so getClassify(1, 20, 7, 3) sends page=1, pagesize=20, uid=7, videotype=3.
        params.put("uid",creator);
        params.put("videotype",classifyid);
        return ApiClient.getInstance().apiService.getClassifyVideos(params)
                .map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
                    @Override
                    public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                        return listResutBean.getData();
                    }
                }).compose(IoMainTransformer.<List<VideoEntity>>create());
    }

    /**
     * pid is put into the map as given, so a null id becomes a null map value; the emitted Boolean
     * is getData() of the reply.
     */
    @Override
    public Observable<Boolean> startLook(int uid, String pid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("pid",pid);
        return ApiClient.getInstance().apiService.startLook(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> result) {
                return result.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }
}
