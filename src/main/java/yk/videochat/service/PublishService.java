/*
 * Uploads a recorded video in the background, publishes it to the server and reports the outcome
 * by broadcast. onStartCommand copies the intent extras into fields and starts uploadVideoTask on
 * a new thread. A successful upload posts message 1 to handler, which reads duration and
 * orientation from the local file, fills in music and channel data and calls publishVideo. An
 * empty upload result or a failed publish call leads to broadcastResult(false), and a publish that
 * yields data leads to broadcastResult(true). All request state lives in instance fields, so a new
 * start overwrites the previous request's values.
 */
package yk.videochat.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import rx.functions.Func1;

import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.Channel;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.net.ApiClient;
import app.videochat.utils.CacheManager;
import app.videochat.utils.CutFileUploader;
import app.videochat.utils.FileUploader;
import app.videochat.utils.HttpUtils;
import app.videochat.utils.LogUtils;
import app.videochat.utils.UserUtils;

public class PublishService extends Service {

    private MusicBean musicBean;
    private Channel channel;
    private String title, desc, imagePath;
    private String videoPath;
    private int isPrivate;


    private String videoUrl; //视频路径
    private String imageUrl; //封面路径
    private String uploadedFileUrl;
    private String musicIcon = "";//音乐图标
    private int musicId = 0;//音乐id
    private String musicName = "";//音乐名称
    private int channelId = 0;
    private String duration;
    private String channelName = "";
    private int direction;
    private int retryCount = 0;
    private int allowComment,isAd,adId;
    private boolean isComplete;
    /**
     * Taken from CacheManager's weak store on each start; its presence decides which uploader is
     * used and the value of isComplete.
     */
    private VideoEntity rightVideo;
    // Uploads the video and passes the resulting URL to the handler
    Runnable uploadVideoTask = new Runnable() {
        @Override
        public void run() {
            String videoUrl;
            if(rightVideo!=null){
                LogUtils.log("mRightVideo==", rightVideo.getUrl());
                try {
                    videoUrl = (FileUploader.uploadFile(videoPath, rightVideo.getUrl().substring(rightVideo.getUrl().indexOf("/", 9) + 1)));
                }catch (IndexOutOfBoundsException e){
                    throw new ArrayIndexOutOfBoundsException();
                }
                isComplete = true;
            }else {
                // Without a cached video, CutFileUploader picks the location and isComplete is
                // false; broadcastResult passes this flag on to receivers.
                videoUrl = (CutFileUploader.uploadFile(videoPath));
                isComplete = false;
            }


            LogUtils.log("mVideoPath==", videoUrl);
            // A null or empty URL counts as a failed upload, so no metadata is read and nothing is
            // published.
            if (!TextUtils.isEmpty(videoUrl)) {
                // The URL is posted to handler instead of being processed here, so
                // extractVideoMetadata and publishVideo run on the handler's thread rather than
                // this worker thread.
                Message msg = new Message();

                msg.what = 1;
                Bundle data = new Bundle();
                data.putString("mVideoPath", videoUrl);
                msg.setData(data);
                handler.sendMessage(msg);
            } else {
                broadcastResult(false);
            }
        }
    };

    Runnable uploadImageTask = new Runnable() {
        @Override
        public void run() {
            imageUrl = uploadImage(imagePath);
            Log.e("imageUrl==", imageUrl);
        }
    };

    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * service; message 1 carries the uploaded video URL under key mVideoPath.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    videoUrl = data.getString("mVideoPath");
                    extractVideoMetadata(videoUrl);
                    break;
                case 2:
                    data = msg.getData();
                    imageUrl = data.getString("imagepath");
                    Log.e("uploadImagePath==", "["+imageUrl+"]");
                    new Thread(uploadVideoTask).start();

                    break;
                case 3:
                    retryCount++;
                    new Thread(uploadVideoTask).start();
                    break;
            }
        }
    };

    public PublishService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The returned binder exposes no methods, so work starts only through startService.
        return new PublishBinder();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent, as on a restart by the system with no pending intent, starts no upload.
        if (intent != null) {
            musicBean = (MusicBean) intent.getSerializableExtra("musicBean");
            channel = (Channel) intent.getSerializableExtra("channel");
            title = intent.getStringExtra("title");
            desc = intent.getStringExtra("desc");
            imagePath = intent.getStringExtra("imagePath");
            videoPath = intent.getStringExtra("videoPath");
            isPrivate = intent.getIntExtra("isprivate",0);
            allowComment = intent.getIntExtra("allowcomment",0);
            isAd = intent.getIntExtra("isad",0);
            adId = intent.getIntExtra("adid",0);

            // The weak entry may already be gone, and a null result selects the plain upload path.
            rightVideo = (VideoEntity) CacheManager.getInstance().getWeak("rightVideo");

            new Thread(uploadVideoTask).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends the file under field name file to the file server's /files endpoint, returning
     * whatever HttpUtils.post returns and also keeping it in uploadedFileUrl.
     */
    private String uploadImage(String imagePath) {
        Map<String, String> files = new HashMap<>();
        files.put("file", imagePath);
        uploadedFileUrl = HttpUtils.post(UserUtils.FILE_SERVER_URL + "/files", new HashMap<>(), files, "");
        return uploadedFileUrl;

    }

    /**
     * Reads metadata from the local file at videoPath. Any exception stops reading at that point
     * and is swallowed, so fields keep whatever was set before it, and publishing still goes
     * ahead.
     */
    private void extractVideoMetadata(String path){

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            //在获取前，设置文件路径（应该只能是本地路径）
            if (videoPath != null)
                mediaMetadataRetriever.setDataSource(videoPath);
            Log.e("path===",videoPath);
            //获取视频时长
            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String w = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Log.e("duration===",duration);
            // The duration arrives as milliseconds in a string, and formatting it as a UTC mm:ss
            // time gives minutes and seconds: 83000 becomes 01:23. Minutes wrap at 60, so 3660000
            // (61 minutes) becomes 01:00.
            duration = format.format(Integer.parseInt(duration));

            if ((Integer.parseInt(w)-Integer.parseInt(h))>0 ){
                //横屏
                direction = 0;
            }else {
                // A width that is not greater than the height gives 1: 1920x1080 gives 0, while
                // 720x1280 or a square 1080x1080 gives 1.
                direction = 1;
            }
        } catch (Exception ignored) {

        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        // Music and channel values are reset on every publish, so a request without them sends 0
        // and empty names rather than values left from an earlier request.
        musicId = 0;
        musicName = "";
        musicIcon = "";
        if (musicBean != null) {
            musicId = musicBean.getId();
            musicName = musicBean.getName();
            musicIcon = musicBean.getIcon();
        }

        channelId = 0;
        channelName = "";
        if (channel != null) {
            channelId = channel.getId();
            channelName = channel.getCname();
        }

        publishVideo();
    }

    private void publishVideo() {

        // Both map types receive the same keys; ArrayMap is only chosen from KitKat up.
        Map<String, Object> values = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            values = new ArrayMap<>();
        } else {
            values = new HashMap<>();
        }
        // With no logged-in user, userId is -1 and the uid, username, avatar and location entries
        // are null.
        Integer userId = UserUtils.getUser(this) == null ? -1 : UserUtils.getUser(this).getId();
        values.put("uid", UserUtils.getUser(this) == null ? null : UserUtils.getUser(this).getUid());
        values.put("content", desc);
        values.put("type", 0);
        values.put("url", videoUrl);
        values.put("userId", userId);
        values.put("username", UserUtils.getUser(this) == null ? null : UserUtils.getUser(this).getUsername());
        values.put("avatar", UserUtils.getUser(this) == null ? null : UserUtils.getUser(this).getAvatar());
        values.put("location", UserUtils.getUser(this) == null ? null : UserUtils.getUser(this).getLocation());
        values.put("classify", channelId);
        values.put("classifyName", channelName);
        // The preview URL is the video URL with every .mp4 replaced by .jpg, so .../a.mp4 becomes
        // .../a.jpg.
        values.put("preurl", videoUrl.replace(".mp4", ".jpg"));
        values.put("duration", duration);
        values.put("direction", direction);
        values.put("title", title);
        values.put("music", musicId);
        values.put("musicinfo", musicName);
        values.put("musicicon", musicIcon);
        values.put("language", 1);
        values.put("isPrivate", isPrivate);
        values.put("allowcomment",allowComment);
        values.put("isad",isAd);
        values.put("adid",adId);

        // The response is unwrapped to its data and passed through IoMainTransformer. onNext
        // caches the entity under videoBean in the weak store before broadcasting success, and any
        // error in the chain broadcasts failure.
        ApiClient
                .getInstance()
                .apiService
                .publishVideo(values)
                .map(new Func1<ResutBean<VideoEntity>, VideoEntity>() {
                    @Override
                    public VideoEntity call(ResutBean<VideoEntity> videoEntityResutBean) {
                        return videoEntityResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.<VideoEntity>create())
                .subscribe(new rx.Subscriber<VideoEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        broadcastResult(false);
                    }

                    @Override
                    public void onNext(VideoEntity videoEntity) {
                        CacheManager.getInstance().putWeak("videoBean", videoEntity);
                        broadcastResult(true);
                    }
                });
    }

    public class PublishBinder extends Binder {
    }

    private void broadcastResult(boolean isSuccess) {
        // Limited to this app's package. The broadcast echoes the request extras together with
        // isComplete and isSuccess, but the isad and adid values are not included.
        Intent intent = new Intent("com.fancyvideo.publish.RECEIVER");
        intent.setPackage(getPackageName());
        intent.putExtra("musicBean", musicBean);
        intent.putExtra("isComplete",isComplete);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("isprivate",isPrivate);
        intent.putExtra("allowcomment",allowComment);
        intent.putExtra("isSuccess", isSuccess);
        sendBroadcast(intent);
    }
}
