/*
 * Publishes a music entry by packing its seven fields into an ArrayMap or HashMap and sending it
 * through ApiClient's publishMusic call. It emits the MusicBean from the ResutBean reply after
 * composing IoMainTransformer.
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
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.contract.PublishMusicContract;

public class MusicModel implements PublishMusicContract.PublishMusicModel {

    @Override
    public Observable<MusicBean> publishMusic(String name, String author,
                                              String icon, String url,
                                              String synopsis, int isuser, int uid) {
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        // Each argument goes under the key of the same name. isuser is an int passed through
        // unchecked, and null Strings are stored as null values.
        map.put("name",name);
        map.put("author",author);
        map.put("icon",icon);
        map.put("url",url);
        map.put("synopsis",synopsis);
        map.put("isuser",isuser);
        map.put("uid",uid);
        return ApiClient.getInstance().apiService.publishMusic(map).map(new Func1<ResutBean<MusicBean>, MusicBean>() {
            @Override
            public MusicBean call(ResutBean<MusicBean> musicBeanResutBean) {
                return musicBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<MusicBean>create());
    }

}
