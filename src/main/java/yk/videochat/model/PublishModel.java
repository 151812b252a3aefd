/*
 * Publishes a video and reports a publish task through the shared ApiClient service. publishVideo
 * copies its twenty-two arguments into an ArrayMap or HashMap under the server's key names, many
 * of which differ from the Java parameter names, and emits the VideoEntity from the reply.
 * doPublishTask sends uid and tid to the same doTask call that LittleVideoFragmentModel.doTask
 * uses.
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
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.SimpleTaskContract;

public class PublishModel implements SimpleTaskContract.SimpleTaskModel {
    public Observable<VideoEntity> publishVideo(String content, int type, String url, int uid, String id,
                                                String username, String avatarUrl, String localName,
                                                int classId, String className, String preUrl,
                                                String videoDuration, int direction, String title,
                                                int musicId, String musicName, String musicIcon,
                                                String language, int status, int is_private, int isAD, int adId) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("content", content);
        map.put("type", type);
        map.put("url", url);
        // The int uid goes under userId while the String id goes under uid. Swapping these two
        // arguments therefore changes which value the server reads as uid.
        map.put("userId", uid);
        map.put("uid", id);
        map.put("username", username);
        // Several keys are renamed: avatarUrl becomes avatar, localName becomes location, classId
        // becomes classify, className becomes classifyName, preUrl becomes preurl, and the String
        // videoDuration becomes duration.
        map.put("avatar", avatarUrl);
        map.put("location", localName);
        map.put("classify", classId);
        map.put("classifyName", className);
        map.put("preurl", preUrl);
        map.put("duration", videoDuration);
        map.put("direction", direction);
        map.put("title", title);
        // musicId, musicName and musicIcon go under music, musicinfo and musicicon.
        map.put("music", musicId);
        map.put("musicinfo", musicName);
        map.put("musicicon", musicIcon);
        map.put("language", language);
        // is_private maps to isPrivate and status maps to allowcomment, and both ints are passed
        // through without range checks.
        map.put("isPrivate", is_private);
        map.put("allowcomment", status);
        // isAD and adId go under isad and adid.
        map.put("isad", isAD);
        map.put("adid", adId);

        return ApiClient.getInstance().apiService.publishVideo(map).map(new Func1<ResutBean<VideoEntity>, VideoEntity>() {
            @Override
            public VideoEntity call(ResutBean<VideoEntity> dateBeanResutBean) {
                return dateBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<VideoEntity>create());
    }

    @Override
    public Observable<TaskBean> doPublishTask(int uid, int tid) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("tid", tid);
        // Builds the same uid/tid map and makes the same service call as
        // LittleVideoFragmentModel.doTask, then emits the TaskBean data.
        return ApiClient.getInstance().apiService.doTask(map).map(new Func1<ResutBean<TaskBean>, TaskBean>() {
            @Override
            public TaskBean call(ResutBean<TaskBean> task) {
                return task.getData();
            }
        }).compose(IoMainTransformer.<TaskBean>create());
    }
}
