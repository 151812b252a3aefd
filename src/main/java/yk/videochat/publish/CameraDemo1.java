package yk.videochat.publish;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.logger.Logger;
import com.aliyun.common.utils.CommonUtil;
import com.aliyun.common.utils.DensityUtil;
import com.aliyun.common.utils.MySystemParams;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.effects.control.OnItemClickListener;
import com.aliyun.demo.effects.filter.FilterAdapter;
import com.aliyun.demo.recorder.MVChooser;
import com.aliyun.demo.recorder.d;
import com.aliyun.demo.recorder.PasterAdapter;
import com.aliyun.demo.recorder.util.OrientationDetector;
import com.aliyun.downloader.DownloadFileUtils;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.downloader.FileDownloaderCallback;
import com.aliyun.downloader.FileDownloaderModel;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.aliyun.quview.CircleProgressBar;
import com.aliyun.quview.RecordTimelineView;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.EncoderInfoCallback;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectBean;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.encoder.EncoderInfo;
import com.aliyun.struct.form.IMVForm;
import com.aliyun.struct.form.PreviewPasterForm;
import com.aliyun.struct.form.PreviewResourceForm;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.AppContext;
import app.videochat.utils.CacheManager;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.DensityUtil2;
import app.videochat.utils.EventTracker;
import app.videochat.utils.FileDownloadUtil;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.TimeUtil;
import app.videochat.utils.UserUtils;
import yk.videochat.view.mediaplay.NiceVideoPlayer;
import yk.videochat.view.mediaplay.NiceVideoPlayerController;

/**
 * Implements its own gesture, scale, click, touch and filter-item listeners, so the buttons, the
 * preview surface and the filter list all route back into this one object. A subclass that
 * overrides isDuet switches the screen between duet and solo behavior.
 */
public class CameraDemo1 extends Activity implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnTouchListener, OnItemClickListener {
    // 录制视频的宽度和高度
    private static int videoWidth = 540;
    /**
     * Both dimensions are static, and readIntentExtras passes the current value as the default for
     * the "width" and "height" extras. A size received by one launch therefore stays the default
     * for the next launch in the same process, instead of falling back to 540 by 960.
     */
    private static int videoHeight = 960;
    /**
     * Set in initViews to 10 dp converted to pixels.
     */
    private static int defaultMargin;

    /**
     * Created in initRecorder by the recorder factory and released in onDestroy by destroy()
     * followed by destroyRecorderInstance(). The lifecycle methods below call it without a null
     * check, so they rely on onCreate having run.
     */
    private AliyunIRecorder recorder;
    /**
     * Tracks the recorded parts. Its getDuration() is the total length of finished parts in
     * milliseconds, which onProgress, the delete button and the record start logic all read.
     */
    private AliyunIClipManager clipManager;
    /**
     * Holds the output path reported by onFinish, which composeAndPublish passes on under the
     * "project_json_path" extra.
     */
    private String projectJsonPath;
    /**
     * Built in readIntentExtras from the media directory and the source video's title, only when a
     * video entity is present.
     */
    private String composedPath;

    private GLSurfaceView previewView; // 预览区域
    /**
     * Plays the source video in duet mode. startRecording, onTouch, stopRecording, onMaxDuration
     * and the delete button start, pause and seek it, so its position follows the recorded parts.
     */
    private NiceVideoPlayer videoPlayer;
    /**
     * Read from the weak cache under "videoBean" in duet mode; its duration sets the clip limits
     * and its preview URL fills coverImage.
     */
    private VideoEntity videoEntity;
    private ImageView coverImage; //视频封面
    /**
     * Source video path from the "videoPath" extra. It is handed to videoPlayer, and in duet mode
     * its frame becomes the right half of the thumbnail.
     */
    private String videoPath;
    /**
     * Local file path of the music. initMusic points it at MEDIA_DIR/<name>.mp3, and
     * downloadHandler reuses it when a download reports success.
     */
    private String musicPath;
    /**
     * Music chosen before this screen, from the "publish_musicBean" extra; composeAndPublish
     * forwards it to PublishActivity.
     */
    private MusicBean music;
    /**
     * Only one music reference is kept. Replacements in initMusic's bean branch, downloadHandler
     * and onActivityResult remove the old object from appliedEffects by this reference before
     * putting a new one.
     */
    private EffectBean musicEffect; // 音乐特效，便于管理和切换
    private ImageView switchCameraButton; //切换摄像头按钮
    private ImageView flashButton; // 闪光灯开关
    private ImageView musicButton; // 音乐按钮
    /**
     * Toggled by the speed button; true shows rateBarLayout and the "on" icon.
     */
    private boolean speedBarVisible; //是否显示变速view
    private View mvButton;
    private ImageView pasterButton; // 贴纸按钮
    private TextView countDownButton; // 倒计时
    private TextView colorEffectButton; // 滤镜按钮
    private TextView speedButton; // 变速按钮，用来显示变速slider
    private RecordTimelineView recordTimeline; // 时间轴

    /**
     * Cleared by showRecordingUi and set again by resetRecordUi; onProgress updates durationText
     * only while it is false.
     */
    private boolean ready = true; // 未在拍摄时为true
    /**
     * Cycles OFF, AUTO, ON in onClick. ON is replaced by TORCH while a back-camera part records
     * and set back to OFF in resetRecordUi.
     */
    private FlashType flashType = FlashType.OFF;
    /**
     * Starts as FRONT, but initRecorder switches to BACK on single-camera devices. It decides
     * flash button visibility and the mirroring in computeRotation.
     */
    private CameraType cameraType = CameraType.FRONT; // 摄像头类型
    private FrameLayout recordBgLayout; // 录制按钮区域
    /**
     * While visible it acts as a busy lock: onTouch consumes every touch, onFling ignores swipes,
     * and the music and complete buttons do nothing. prepareModels hides it when resources are
     * ready, and composeVideo shows it until finishRecording returns.
     */
    private FrameLayout copyResTipLayout; // 资源准备及合成提示区域
    private TextView tipText; // 提示文本
    private ImageView backButton; // 后退按钮
    private TextView durationText; // 时长
    private TextView filterText; // 滤镜名文本
    private TextView rateQuarterText; // 速度文本-0.5倍
    private TextView rateHalfText; // 速度文本-0.75倍
    private TextView rateOriginText; // 速度文本-原速度
    private TextView rateDoubleText; // 速度文本-1.5倍
    private TextView rateDoublePower2Text; // 速度文本-2倍
    private ImageView deleteButton; // 删除上一段
    private ImageView completeButton; // 完成按钮，用户进行下一步处理
    private LinearLayout rateBarLayout; // 速度所在区域
    private GestureDetector gestureDetector; // 手势操作工具，用来管理手势操作事件
    private ScaleGestureDetector scaleDetector; // 缩放手势，用来调节焦距

    private View bottomLayout; // 操作区域总布局


    private int surfaceWidth;
    private int surfaceHeight;


    /**
     * Total length in milliseconds of the finished parts plus the part being recorded, recomputed
     * in each onProgress. showRecordingUi resets it to 0, and onError clears it.
     */
    private int currentDuration; // 当前视频时长
    /**
     * Side of the record button in pixels, one fifth of the screen width as set by
     * computeItemSize; it is also passed to PasterAdapter.
     */
    private int itemSize;
    /**
     * Camera zoom, kept between 0 and 1 by onScale and reapplied in onResume after the preview
     * restarts.
     */
    private float zoomLevel;
    /**
     * Scale factor of the previous scale event, so that onScale adds only the change since then.
     */
    private float lastScaleFactor;
    /**
     * Set by the frame callback's openFailed; onTouch then ignores presses on the record button.
     */
    private boolean cameraOpenFailed; // 相机启动失败标记
    /**
     * True from showRecordingUi until onRecordFinished; onPause cancels the recording while it is
     * set.
     */
    private boolean recording; // 相机是否再录制中
    /**
     * Comes from the "face" extra; when false, the frame callback returns before any rotation
     * math.
     */
    private boolean faceDetectEnabled;
    private OrientationDetector orientationDetector;

    /**
     * Effects to replay when the recorder becomes ready. Each key is an EffectFilter or
     * EffectBean, and its value names the kind: 1 for filter, 2 for MV and 3 for music, matching
     * the switch in applyEffects. The linked map keeps insertion order, so the replay follows the
     * order in which the choices were made.
     */
    private LinkedHashMap<Object, Integer> appliedEffects = new LinkedHashMap<Object, Integer>();

    /**
     * The filter most recently chosen by a list tap or a swipe; each choice creates a new object.
     */
    private EffectFilter currentFilter; // 当前滤镜

    /**
     * MV currently registered in appliedEffects, or null once the MV has been cleared.
     */
    private EffectBean mvEffect;

    /**
     * Chooser selection saved when the MV dialog is dismissed and handed back when it opens again.
     */
    private int mvSelectedId;

    /**
     * Last value from computeRotation, one of 0, 90, 180 or 270. It is also sent to the recorder
     * and read by the frame callback.
     */
    private int deviceRotation;

    private RecyclerView pasterRecycler;
    private PopupWindow pasterPopup;
    /**
     * Entries shown by the paster panel. loadLocalPasters and loadRemotePasters append to it, and
     * addNoPaster and addLocalPaster insert at the front.
     */
    private List<PreviewPasterForm> pasterForms = new ArrayList<PreviewPasterForm>();

    private PopupWindow filterPopup;

    /**
     * Index 0 is null and stands for no filter; index i above 0 holds filterList's item i - 1. It
     * stays null until loadFilters finds filter files, and while it is null swiping and the filter
     * reapply in onInitReady are skipped.
     */
    String[] filterNames;
    /**
     * Filter names handed to FilterAdapter in showFilterPanel.
     */
    private List<String> filterList = new ArrayList<String>();

    private String videoWidthText;
    private String videoHeightText;
    /**
     * Set in onFinish: frameRetriever reads the recorded output and videoRetriever the source
     * video, and the bitmaps they yield are the two halves that composeAndPublish merges.
     */
    private MediaMetadataRetriever frameRetriever;
    private MediaMetadataRetriever videoRetriever;
    private Bitmap frameBitmap;
    private Bitmap videoBitmap;
    /**
     * Thumbnail JPEG written by composeAndPublish under Pictures, named by the current time in
     * milliseconds followed by "complete.jpg".
     */
    private File thumbnailFile;

    /**
     * Set by onMaxDuration. The next onComplete clears it and starts composeVideo, so composing
     * waits until the final part has been closed.
     */
    private boolean stopAfterComplete;
    boolean active = true;
    /**
     * Shows the countdown digits; startCountDown makes it visible, and the last countdown step
     * hides it.
     */
    private TextView countText;
    private TextView filterCenterText;

    /**
     * Drives the countdown one step per message: what is 1 and obj is the number to show. Each
     * step shows its number and posts value - 1 one second later; the step that receives 0 hides
     * the text and starts recording. Starting from the 3 that startCountDown posts after 10 ms,
     * "3", "2" and "1" appear at about 0.01 s, 1.01 s and 2.01 s, and recording starts near 3.01
     * s.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Back closed the recorder during the countdown: the recording isn't started.
            if (isFinishing()) return;
            switch (msg.what) {
                case 1:
                    // obj holds a boxed Integer, put there by startCountDown or by the previous
                    // step of this handler.
                    int value = (int) msg.obj;
                    countText.setText(value + "");
                    if (value > 0) {
                        Message message = obtainMessage();
                        message.what = 1;
                        message.obj = value - 1;
                        sendMessageDelayed(message, 1000);
                    } else {
                        countText.setVisibility(View.GONE);
                        startRecording();
                        // Cleared only after recording has started, so onClick ignores taps on the
                        // countdown button for the whole countdown.
                        countingDown = false;
                    }
                    break;
            }
        }
    };
    /**
     * Set by the countdown button and cleared when the countdown's last step starts recording.
     */
    private boolean countingDown;
    /**
     * The bottom controls, hidden while the filter or paster popup is open and shown again when
     * the popup closes.
     */
    private FrameLayout recordBottomLayout;
    private int frameRate = 25;
    private int segmentLimit = 125;

    private int pasterIndex = 0;
    private List<IMVForm> mvForms;
    private VideoQuality quality = VideoQuality.SSD;
    private ScaleMode scaleMode = ScaleMode.LB;

    /**
     * Read from ConfigPrefs "isCamerafirst", with a default of true. initViews shows the guide
     * when it is set and then stores false.
     */
    private boolean firstLaunch;

    /**
     * The order of the init calls matters. readIntentExtras runs first because initViews reads
     * videoEntity and videoPath, and initRecorder reads videoEntity, the video size and
     * beautyLevel. initViews runs before initRecorder, which needs previewView and clicks
     * rateOriginText. initRecorder runs before initMusic, which reads clipManager and calls
     * recorder.setMusic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySystemParams.getInstance().init(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.aliyun_svideo_activity_camera_demo1);
        firstLaunch = ConfigPrefs.getBoolean2("isCamerafirst", true);
        readIntentExtras();
        initOrientation();
        initViews();
        initRecorder();
        initMusic();
        loadFilters();
        // Runs on a pool thread. When it finishes, it hides the preparing tip, enables the paster
        // button and calls loadPasters and loadFilters, so the paster list is built only then and
        // filters get a second chance to load.
        prepareModels(); // 后面开启线程异步执行该工作
        FrameLayout parent = (FrameLayout) findViewById(R.id.parent);
    }

    private RelativeLayout guideLayout;


    /**
     * Registers the music effect in appliedEffects without applying it; the recorder receives it
     * when onInitReady runs applyEffects. Only the no-music branch talks to the recorder at once,
     * clearing music with a null path.
     */
    private void initMusic() {
        if (music != null) {
            musicPath = music.getUrl();
            // The download is started in the background, and musicPath is then set to the file
            // name that download is given, MEDIA_DIR/<name>.mp3.
            FileDownloadUtil.downloadAsync(music.getUrl(), music.getName() + ".mp3");
            musicPath = UserUtils.MEDIA_DIR + "/" + music.getName() + ".mp3";
            if (musicEffect != null)
                appliedEffects.remove(musicEffect);
            musicEffect = new EffectBean();
            musicEffect.setPath(musicPath);
            musicEffect.setStartTime(0L);
            // The music runs from offset 0 for the full maximum clip length, for example 15000 ms
            // for a 15-second source.
            musicEffect.setDuration(clipManager.getMaxDuration());
            appliedEffects.put(musicEffect, 3);
        } else {
            if (musicEffect != null)
                appliedEffects.remove(musicEffect);
            recorder.setMusic(null, 0, 0);

        }
        // A path and start offset passed under "mucenter_verticalsic_path" and "music_start_time",
        // the same keys the music picker returns in onActivityResult. The entry from the music
        // bean is not removed here, so when both exist applyEffects calls setMusic twice, with
        // this entry second.
        String path = getIntent().getStringExtra("mucenter_verticalsic_path");
        int startTime = getIntent().getIntExtra("music_start_time", 0);
        Log.e("path===", path + "startTime==" + startTime);
        if (path != null) {
            musicEffect = new EffectBean();
            musicEffect.setPath(path);
            musicEffect.setStartTime(startTime);
            musicEffect.setDuration(clipManager.getMaxDuration());
            appliedEffects.put(musicEffect, 3);
        }

    }

    /**
     * Builds filterNames only when the cached folder <cache>/alirecorder/aliyun_svideo_filter
     * lists at least one entry. File.list returns null for a missing folder, and in that case
     * filterNames keeps its old value. This runs in onCreate and again after prepareModels, when
     * copied files may exist.
     */
    private void loadFilters() {
        String destPath = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "alirecorder" + File.separator;
        File file = new File(new File(destPath), "aliyun_svideo_filter");
        String[] list = file.list();
        if (list != null && list.length != 0) {
            filterList = com.aliyun.demo.c.b.a();
            String[] filterArray = filterList.toArray(new String[0]);
            //添加无滤镜选项
            filterNames = new String[filterList.size() + 1];
            // With 5 filter names the array has 6 slots: null, then the five names at indexes 1 to
            // 5.
            filterNames[0] = null;
            System.arraycopy(filterArray, 0, filterNames, 1, filterArray.length);
        }
    }

    /**
     * 初始化旋转角度检测器
     */
    private void initOrientation() {
        // The listener uses recorder, which initRecorder creates later in onCreate; the detector
        // is enabled only in onResume, after onCreate has finished.
        orientationDetector = new OrientationDetector(getApplicationContext());
        orientationDetector.setOrientationChangedListener(new OrientationDetector.OrientationChangedListener() {
            @Override
            public void onOrientationChanged() {
                deviceRotation = computeRotation();
                recorder.setRotation(deviceRotation);
            }
        });
    }

    /**
     * Whether the camera films beside a source video (a duet). The solo recorder CameraDemo says
     * no.
     */
    protected boolean isDuet() {
        // The duet branches all read this: the videoBean lookup in readIntentExtras, the clip
        // limits in initRecorder, the split layout in initViews, the source frame in onFinish and
        // the merge in composeAndPublish.
        return true;
    }

    /**
     * 获取意图参数值(由调用方提供)
     */
    private void readIntentExtras() {
        // Read in both modes; in solo mode initViews hides the player and the cover.
        videoPath = getIntent().getStringExtra("videoPath");
        // In a duet everything after this dereferences videoEntity, so callers must put "videoBean"
        // into the weak cache before starting this activity. The solo recorder has no videoEntity.
        Object videoBean = isDuet() ? CacheManager.getInstance().getWeak("videoBean") : null;
        if (videoBean != null)
            videoEntity = (VideoEntity) videoBean;
        if (videoEntity != null)
            composedPath = UserUtils.MEDIA_DIR + "/" + videoEntity.getTitle() + "composed.mp4";
        music = (MusicBean) getIntent().getSerializableExtra("publish_musicBean");
        // 接收上级传递的视频宽度和高度
        videoWidth = getIntent().getIntExtra("width", videoWidth);
        videoHeight = getIntent().getIntExtra("height", videoHeight);

        // 添加参数，用来决策人脸检测和美颜功能使用
        faceDetectEnabled = getIntent().getBooleanExtra("face", true);
        // beautyLevel still holds its field default of 80 here, because field initializers run
        // before onCreate. A "beauty" extra of false sets it to 0, which initRecorder passes to
        // setBeautyLevel.
        beautyLevel = getIntent().getBooleanExtra("beauty", true) ? beautyLevel : 0;
    }

    /**
     * 音乐下载工作
     */
    private int downloadMusic(String url) {
        // The url argument is not read: the target directory is MEDIA_DIR and the name and URL
        // come from music, which must be non-null. musicPrepareTask posts the returned int on, and
        // downloadHandler treats 0 as success.
        int result = FileDownloadUtil.download(UserUtils.MEDIA_DIR, music.getName(), music.getUrl());
        return result;
    }

    private int musicPrepareResult;


    /**
     * 录制器初始化工作
     */
    private void initRecorder() {
        //获取录制实例
        recorder = AliyunRecorderCreator.getRecorderInstance(this);
        //设置预览显示View
        recorder.setDisplayView(previewView);

        // The recorder created just above is bound to previewView before its clip manager is
        // configured. All the settings below are made before onResume starts the preview.
        clipManager=recorder.getClipManager();
        // In a duet max and min are both the source video's length in milliseconds, for example 15 s
        // gives 15000. So a take counts as complete only when the whole source length has been
        // recorded.
        if (isDuet()) {
            // The cast applies to parseSeconds' result before the multiplication, so fractional
            // seconds are dropped first: 15.7 s gives 15 and then 15000 ms.
            clipManager.setMaxDuration((int) TimeUtil.parseSeconds(videoEntity.getDuration()) * 1000);
            clipManager.setMinDuration((int) TimeUtil.parseSeconds(videoEntity.getDuration()) * 1000);
        } else {
            // Solo mode takes its limits from CameraDemo's constants.
            clipManager.setMaxDuration(CameraDemo.MAX_DURATION);
            clipManager.setMinDuration(CameraDemo.MIN_DURATION);
        }
        // The output size is the one from the extras, or 540 by 960 when none was given.
        MediaInfo info = new MediaInfo();
        info.setVideoWidth(videoWidth);
        info.setVideoHeight(videoHeight);
        info.setHWAutoSize(true);
        recorder.setMediaInfo(info);

        // A device that reports a single camera is forced to the back camera, whatever the default
        // was.
        cameraType = recorder.getCameraCount() == 1 ? CameraType.BACK : cameraType;
        recorder.setCamera(cameraType);

        // Either 80 or 0, depending on the "beauty" extra read in readIntentExtras.
        recorder.setBeautyLevel(beautyLevel);
        recorder.needFaceTrackInternal(true);
        recorder.setOnFrameCallback(new OnFrameCallBack() {

            @Override
            public void onFrameBack(byte[] bytes, int size, int rotation, Camera.CameraInfo info) {
                if (!faceDetectEnabled) return;
                int degree = 0;
                if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                    // The front camera offsets the sensor orientation by deviceRotation - 270 and
                    // wraps the result into 0 to 359. For example, orientation 270 with
                    // deviceRotation 90 gives (270 - 180 + 360) % 360 = 90. The added 360 keeps
                    // the sum non-negative before the modulo.
                    degree = (info.orientation + (deviceRotation - 270) + 360) % 360;
                } else {
                    // The back camera uses deviceRotation - 90 instead: orientation 90 with
                    // deviceRotation 0 gives (90 - 90 + 360) % 360 = 0.
                    degree = (info.orientation + (deviceRotation - 90) + 360) % 360;
                }
                float[][] extraInfos = new float[0][6];

            }

            @Override
            public void openFailed() {
                // Only raises the flag; onTouch reads it to refuse press-to-record.
                cameraOpenFailed = true;
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportSizeList, Camera.Size previewSize) {
                return null;
            }
        });
        recorder.setRecordCallback(new RecordCallback() {

            @Override
            public void onComplete(final boolean validClip, final long clipDuration) {
                Log.d("EncoderInputManager", "call onComplete isValid " + validClip);
                // onRecordFinished posts the timeline update to the UI thread. If the maximum
                // duration was reached, the flag is cleared before composeVideo runs, so composing
                // starts only once and only after this last part has closed.
                onRecordFinished(validClip, clipDuration);
                if (stopAfterComplete) {
                    stopAfterComplete = false;
                    composeVideo();
                }
            }

            @Override
            public void onFinish(String outputPath) {
                // The recorder's final output path. It is opened with MediaMetadataRetriever to
                // take a frame and the video size, and then, in duet mode, a frame of the source
                // video is taken too.
                projectJsonPath = outputPath;
                frameRetriever = new MediaMetadataRetriever();
                frameRetriever.setDataSource(outputPath);
                frameBitmap = frameRetriever.getFrameAtTime();
                videoHeightText = frameRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoWidthText = frameRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (isDuet()) {
                    videoRetriever = new MediaMetadataRetriever();
                    videoRetriever.setDataSource(videoPath);
                    videoBitmap = videoRetriever.getFrameAtTime();
                }
                // Merging, saving and starting PublishActivity happen on a separate thread inside
                // composeAndPublish.
                composeAndPublish();
            }


            @Override
            public void onProgress(final long duration) {
                Log.d("CameraDemo", "duration..." + duration);
                // duration is the length of the current part only; adding the finished parts gives
                // the total. With 8000 ms finished and 3500 ms in progress, the total is 11500.
                // Against a duet minimum of 15000 that leaves the complete button unselected, and
                // it is selected once the current part reaches 7000.
                currentDuration = (int) duration + clipManager.getDuration();
                recordTimeline.setDuration((int) duration);
                if (currentDuration >= clipManager.getMinDuration()) {
                    if (!completeButton.isSelected()) {
                        completeButton.setSelected(true);
                    }
                }
                // The complete button is updated even before recording starts, but the time text
                // only while the recording UI is up.
                if (ready) {
                    return;
                }
                int currentTotalDuration = currentDuration;
                int maxDuration = clipManager.getMaxDuration();
                // 11500 ms is shown as "11.50". String.format uses the default locale, so the
                // decimal separator and the digits follow it.
                String time = String.format("%.2f", currentTotalDuration / (float) 1000);
                durationText.setText(time);
            }

            @Override
            public void onMaxDuration() {
                // Composing is deferred to the onComplete that follows, through this flag.
                stopAfterComplete = true;
                // Blocks a second compose by tapping; onStart enables the button again.
                completeButton.setEnabled(false);
                resetRecordUi();
                // Stops the source video where the recording ended.
                videoPlayer.pause();
            }

            @Override
            public void onError(int errorCode) {
                Log.e("CameraDemo", "errorCode..." + errorCode);
                currentDuration = 0;
                onRecordFinished(false, 0);
            }

            @Override
            public void onInitReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread each time the recorder reports it is ready,
                        // replaying the stored filter, MV and music entries and then the current
                        // paster.
                        applyEffects();
                        if (currentPaster != null) {
                            loadPaster(currentPaster.getPath());
                        }
                        String path = com.aliyun.demo.recorder.util.a.b + "maohuzi";
                        EffectPaster mockPaster = new EffectPaster(path);
                        mockPaster.isTrack = false;
                        // Reapplies the filter at filterIndex when names are loaded; index 0
                        // passes a null name.
                        if (filterNames != null) {
                            EffectFilter filter = new EffectFilter(filterNames[filterIndex]);
                            recorder.applyFilter(filter);
                        }

                    }
                });

            }

            @Override
            public void onPictureBack(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the captured bitmap in the aliyun_test view.
                        ImageView aliyun_test = (ImageView) findViewById(R.id.aliyun_test);
                        aliyun_test.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onPictureDataBack(final byte[] data) {
                // Writes the JPEG bytes to a fixed file on external storage, creating it if
                // needed; FileOutputStream replaces any earlier content. If writing fails, only
                // the stack trace is printed, and the bytes are still decoded and shown.
                File file = new File("/sdcard/test.jpeg");
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    bos.write(data);
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageView aliyun_test = (ImageView) findViewById(R.id.aliyun_test);
                        aliyun_test.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                    }
                });
            }

            @Override
            public void onDrawReady() {

            }
        });

        recorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            d recordHelper;

            @Override
            public int onScaledIdBack(int textureId, int scaledWidth, int scaledHeight, float[] extraData) {
                // The d instance is created once, on the first scaled callback, and kept in the
                // field.
                if (recordHelper == null) {
                    recordHelper = new d();
                }
                // The texture is handed back unchanged, so no extra drawing is done in this
                // callback; onTextureIdBack below does the same.
                return textureId;
            }

            @Override
            public int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] extraData) {
                return textureId;
            }
        });

        recorder.setEncoderInfoCallback(new EncoderInfoCallback() {
            @Override
            public void onEncoderInfoBack(EncoderInfo info) {
                // Encoder details are only logged.
                Log.d("CameraDemo", info.toString());
            }
        });
        // 设置人脸跟踪的最大人脸数
        recorder.setFaceTrackInternalMaxFaceCount(2);
        // 更改顶部的闪光灯状态
        updateFlashButton();
        // Clicking the original speed label sets the rate to 1 and highlights it. It runs onClick,
        // which also sends a speed tracking event, and it needs initViews to have created the
        // label.
        rateOriginText.performClick();
        // The timeline shows the same limits as the clip manager; in duet mode both are the source
        // length.
        recordTimeline.setMaxDuration(clipManager.getMaxDuration());
        recordTimeline.setMinDuration(clipManager.getMinDuration());
    }

    /**
     * 应用录制特效
     */
    private void applyEffects() {
        // An empty map applies nothing. Otherwise each entry is applied by kind in insertion
        // order: 1 goes to applyFilter, 2 to applyMv and 3 to setMusic with the bean's path, start
        // and duration. Any other value is skipped.
        if (!appliedEffects.isEmpty()) {
            for (Map.Entry<Object, Integer> entry : appliedEffects.entrySet()) {
                switch (entry.getValue()) {
                    case 1:
                        recorder.applyFilter((EffectFilter) entry.getKey());
                        break;
                    case 2:
                        recorder.applyMv((EffectBean) entry.getKey());
                        break;
                    case 3:
                        EffectBean bean = (EffectBean) entry.getKey();
                        recorder.setMusic(bean.getPath(), bean.getStartTime(), bean.getDuration());
                        break;
                }
            }
        }
    }

    /**
     * 计算旋转角度
     */
    private int computeRotation() {
        int rotation = 0;
        int orientation = orientationDetector.a();
        // The detector's value is mapped by range: 45 to 134 gives 180, 135 to 224 gives 270, 225
        // to 314 gives 0, and any other value keeps the default of 90. For example, 100 gives 180
        // and 150 gives 270.
        if (orientation >= 45 && orientation < 45 + 90) {
            rotation = 180;
        } else {
            rotation = 90;
        }
        if (orientation >= 45 + 90 && orientation < 45 + 90 + 90) {
            rotation = 270;
        }
        if (orientation >= 45 + 90 + 90 && orientation < 45 + 90 + 90 + 90) {
            rotation = 0;
        }
        // The front camera mirrors any non-zero angle: 90 becomes 270, 270 becomes 90, and 180
        // stays 180.
        if (cameraType == CameraType.FRONT) {
            if (rotation != 0) {
                rotation = 360 - rotation;
            }
        }
        Log.d("MyOrientationDetector", "generated rotation ..." + rotation);
        return rotation;
    }

    /**
     * 加载贴纸工作
     */
    private void loadPasters() {
        // With a network connection the list comes from the server, and any failure there falls
        // back to the local folders.
        if (CommonUtil.hasNetwork(this)) {
            loadRemotePasters();
        } else {
            loadLocalPasters();
        }
    }

    /**
     * Adds the bundled paster folder only if both the folder and its icon.png exist. Its URL is
     * the folder itself and it is flagged as a local resource, so downloadPaster loads it
     * directly. It is inserted at index 0, ahead of the no-paster entry.
     */
    private void addLocalPaster() {
        String path = com.aliyun.demo.recorder.util.a.b + "maohuzi";
        File file = new File(path);
        File image = new File(path + "/icon.png");
        if (file.exists() && image.exists()) {
            PreviewPasterForm paster = new PreviewPasterForm();
            paster.setUrl(file.getAbsolutePath());
            paster.setIcon(file.getAbsolutePath() + File.separator + "icon.png");
            paster.setLocalRes(true);
            pasterForms.add(0, paster);
        }
    }

    private void loadLocalPasters() {
        // The empty entry goes in first; addLocalPaster at the end then places the bundled paster
        // ahead of it.
        addNoPaster();
        File asset = StorageUtils.getFilesDirectory(this);
        File[] files = null;
        if (asset.isDirectory()) {
            files = asset.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Only subdirectories whose names contain "-" count as downloaded pasters.
                    return pathname.isDirectory() && pathname.getName().contains("-");
                }
            });
        }
        // When the folder can't be listed, the method returns here, skipping addLocalPaster.
        if (files == null) return;
        for (File f : files) {
            PreviewPasterForm paster = new PreviewPasterForm();
            paster.setIcon(f.getAbsolutePath() + File.separator + "icon.png");
            String[] splits = f.getName().split("-");
            // A folder name must split into exactly two parts, as in "cat-12", which gives name
            // "cat" and id "12". A name like "a-b-3" splits into three parts and is skipped.
            if (splits.length == 2) {
                String name = splits[0];
                String id = splits[1];
                paster.setName(name);
                // The URL comes from the download record keyed by id, and is "" when none was
                // saved.
                paster.setUrl(getPasterPath(id));
                try {
                    // A non-numeric id throws here and the folder is silently left out.
                    paster.setId(Integer.parseInt(id));
                    pasterForms.add(paster);
                } catch (Exception e) {

                }

            }
        }
        addLocalPaster();
    }

    /**
     * Created on the UI thread during construction, so its messages are handled there. It reads
     * the download result from the bundle key "value": 0 registers the music effect for musicPath,
     * and any other value removes it and clears the recorder's music. On success the effect is
     * only stored; it reaches the recorder at the next applyEffects.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int result = msg.getData().getInt("value");
            if (result == 0) {//下载OK
                Log.e("download==", result + "");
                if (musicEffect != null) {
                    appliedEffects.remove(musicEffect);
                }
                musicEffect = new EffectBean();
                musicEffect.setPath(musicPath);
                musicEffect.setStartTime(0L);
                musicEffect.setDuration(clipManager.getMaxDuration());
                appliedEffects.put(musicEffect, 3);
            } else {
                Log.e("download==", result + "");
                if (musicEffect != null)
                    appliedEffects.remove(musicEffect);
                recorder.setMusic(null, 0, 0);
            }
        }
    };

    /**
     * Does nothing while musicPath is null. Otherwise it downloads through downloadMusic, whose
     * argument is not read, and posts the int result to downloadHandler under "value".
     */
    Runnable musicPrepareTask = new Runnable() {
        @Override
        public void run() {
            if (musicPath != null) {
                musicPrepareResult = downloadMusic(musicPath);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("value", musicPrepareResult);
                message.setData(bundle);
                downloadHandler.sendMessage(message);

            }
        }
    };

    /**
     * Sends a GET to PASTER_URL. A JSON list of resource forms is parsed, and each form's paster
     * list is appended to pasterForms.
     */
    private void loadRemotePasters() {
        HttpRequest.get(UserUtils.PASTER_URL, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String tag) {
                handleResponse(tag);
            }

            protected void handleResponse(String string) {
                // The base class's onSuccess gets the same body before parsing.
                super.onSuccess(string);
                JSONSupportImpl jsonCreator = new JSONSupportImpl();
                try {
                    TypeToken<List<PreviewResourceForm>> typeToken = new TypeToken<List<PreviewResourceForm>>() {
                    };
                    List<PreviewResourceForm> forms = (List<PreviewResourceForm>) jsonCreator.readListValue(string, typeToken.getType());
                    if (forms != null && forms.size() > 0) {
                        for (int i = 0; i < forms.size(); i++) {
                            PreviewResourceForm resourceForm = forms.get(i);
                            pasterForms.addAll(resourceForm.getPasterList());
                            // addNoPaster runs once per resource form, so two forms insert two
                            // empty entries at the front.
                            addNoPaster();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error falls back to the local folders; any pasters appended before
                    // the error stay in the list.
                    loadLocalPasters();
                }
                // Runs after both the parsed path and the fallback.
                addLocalPaster();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request also falls back to the local folders.
                loadLocalPasters();
            }

        });

    }

    /**
     * Passed into the resource and model copy calls in prepareModels; onDone holds the step to run
     * after copying.
     */
    public interface CopyDoneCallback {
        void onDone();
    }

    /**
     * 检查模型资源是否已经准备好，准备之后赋值给相关资源变量
     */
    private void prepareModels() {

        //准备贴纸、滤镜、模型资源
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Two checks run on a pool thread. Each one takes a direct path when the check
                // passes, and otherwise hands its follow-up step to a CopyDoneCallback.
                if (com.aliyun.demo.recorder.util.a.b(CameraDemo1.this)) {
                    com.aliyun.demo.recorder.util.a.a(CameraDemo1.this);
                } else {
                    com.aliyun.demo.recorder.util.a.a(CameraDemo1.this, UserUtils.RESOURCE_ASSET, new CopyDoneCallback() {
                        @Override
                        public void onDone() {
                            com.aliyun.demo.recorder.util.a.a(CameraDemo1.this);
                        }
                    });
                }

                //模型文件准备
                if (com.aliyun.demo.recorder.util.a.c(CameraDemo1.this)) {
                    String destPath = StorageUtils.getCacheDirectory(CameraDemo1.this).getAbsolutePath() + File.separator + "alirecorder" + File.separator;
                    String s = destPath + "/model";
                    // destPath already ends with a separator, so the model path becomes
                    // <cache>/alirecorder//model. It is set on the recorder from this background
                    // thread, or from the copy callback.
                    recorder.setFaceTrackInternalModelPath(s);
                } else {
                    com.aliyun.demo.recorder.util.a.b(CameraDemo1.this, UserUtils.MODEL_ASSET, new CopyDoneCallback() {
                        @Override
                        public void onDone() {
                            String destPath = StorageUtils.getCacheDirectory(CameraDemo1.this).getAbsolutePath() + File.separator + "alirecorder" + File.separator;
                            String s = destPath + "/model";
                            recorder.setFaceTrackInternalModelPath(s);
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the UI thread. Hiding the tip lifts the input lock, and
                // the paster button, disabled in initViews, becomes usable.
                copyResTipLayout.setVisibility(View.GONE);
                pasterButton.setEnabled(true);
                loadPasters();
                loadFilters();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * A tap in the filter list stores the position as filterIndex, so a later swipe continues from
     * it. The position also indexes filterNames, where 0 means no filter. The filter is applied at
     * once, stored with kind 1 and announced by showFilterName.
     */
    @Override
    public boolean onItemClick(com.aliyun.demo.effects.control.EffectInfo filter, int position) {
        filterIndex = position;
        currentFilter = new EffectFilter(filterNames[position]);
        recorder.applyFilter(currentFilter);
        appliedEffects.put(currentFilter, 1);
        showFilterName(currentFilter.getName());
        return true;
    }

    /**
     * Created on each opening of the filter panel; it is null until then, which onFling checks.
     */
    private FilterAdapter filterAdapter;

    /**
     * The empty entry has only an icon and no URL. Tapping it therefore just removes the current
     * paster, because downloadPaster is called only for a non-empty URL.
     */
    private void addNoPaster() {
        PreviewPasterForm form = new PreviewPasterForm();
        form.setIcon("http://assets.example/resource/alires/no_paster.png");
        pasterForms.add(0, form);
    }

    /**
     * 初始化各类View
     */
    private void initViews() {
        // The first-launch guide hides itself on its first touch and returns false, so the touch
        // is not consumed by the guide.
        if (firstLaunch) {
            guideLayout = (RelativeLayout) findViewById(R.id.camere_guide);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    guideLayout.setVisibility(View.GONE);
                    return false;
                }
            });

            ImageView guideImage = (ImageView) findViewById(R.id.iv_guide);
            TextView guideText = (TextView) findViewById(R.id.tv_tip);
            guideText.setText(getResources().getString(R.string.scroll_change_filter));
            Glide.with(this).load(Integer.valueOf(R.drawable.guide)).diskCacheStrategy(DiskCacheStrategy.NONE).into(guideImage);
            // The flag is stored as soon as the guide is shown, so it appears once even if it is
            // never touched.
            ConfigPrefs.putBoolean("isCamerafirst", false);
        } else
            findViewById(R.id.camere_guide).setVisibility(View.GONE);
        // Set once for the whole class, because the field is static.
        defaultMargin = DensityUtil.dip2px(10);
        previewView = (GLSurfaceView) findViewById(R.id.aliyun_preview);
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.video_view);
        previewView.setOnTouchListener(this);
        coverImage = (ImageView) findViewById(R.id.iv_preCover);
        // Duet layout splits the window: the preview fills the left half of the width and half the
        // height, centered vertically, and the player and cover take the same size on the right.
        // On a 1080 by 1920 window each pane is 540 by 960.
        if (isDuet()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
            Rect windowRect = new Rect();
            getWindowManager().getDefaultDisplay().getRectSize(windowRect);
            layoutParams.width = windowRect.width() / 2;
            layoutParams.height = windowRect.height() / 2;
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            previewView.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams secondParam = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
            secondParam.width = windowRect.width() / 2;
            secondParam.height = windowRect.height() / 2;
            secondParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            videoPlayer.setLayoutParams(secondParam);
            // The cover and the player share one LayoutParams object, so a later change to it
            // moves both.
            coverImage.setLayoutParams(secondParam);
            coverImage.setVisibility(View.VISIBLE);
            // The cover shows the source video's preview image until showRecordingUi hides it.
            Glide.with(this)
                .load(videoEntity.getPreurl())//URL链接
                .fitCenter()
                .into(coverImage);

            // The player gets the source path with no header map.
            videoPlayer.setUp(videoPath, null);
            // Every callback overridden here is empty, and imageView returns null, so this
            // controller adds no title, image, progress or gesture feedback of its own.
            NiceVideoPlayerController controller = new NiceVideoPlayerController(AppContext.getAppContext()) {
                @Override
                public void setTitle(String title) {

                }

                @Override
                public void setImage(int img) {

                }

                @Override
                public void setLenght(long lenght) {

                }

                @Override
                public ImageView imageView() {
                    return null;
                }

                @Override
                protected void reset() {

                }

                @Override
                protected void showChangePosition(long duration, int newPositionProgress) {

                }

                @Override
                protected void hideChangePosition() {

                }

                @Override
                protected void showChangeVolume(int newVolumeProgress) {

                }

                @Override
                protected void hideChangeVolume() {

                }

                @Override
                protected void showChangeBrightness(int newBrightnessProgress) {

                }

                @Override
                protected void hideChangeBrightness() {

                }

                @Override
                protected void updateProgress() {

                }

                @Override
                protected void onPlayStateChanged(int playState) {

                }

                @Override
                protected void onPlayModeChanged(int playMode) {

                }
            };
            videoPlayer.setController(controller);
        } else {
            // The solo recorder has no source video: the preview fills the screen.
            videoPlayer.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
        }

        switchCameraButton = (ImageView) findViewById(R.id.aliyun_switch_camera);
        switchCameraButton.setOnClickListener(this);
        flashButton = (ImageView) findViewById(R.id.aliyun_switch_light);
        flashButton.setOnClickListener(this);
        musicButton = (ImageView) findViewById(R.id.aliyun_music);
        musicButton.setOnClickListener(this);

        pasterButton = (ImageView) findViewById(R.id.iv_paster);
        pasterButton.setOnClickListener(this);
        // Disabled until prepareModels' onPostExecute enables it.
        pasterButton.setEnabled(false);

        colorEffectButton = (TextView) findViewById(R.id.iv_color_effect);
        colorEffectButton.setOnClickListener(this);

        speedButton = (TextView) findViewById(R.id.checkbox_rate);
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps between the rate bar with the "on" icon and a
                // hidden bar with the "off" icon.
                speedBarVisible = !speedBarVisible;
                if (speedBarVisible) {
                    speedButton.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.speed_on), null, null);
                    rateBarLayout.setVisibility(View.VISIBLE);
                } else {
                    rateBarLayout.setVisibility(View.GONE);
                    speedButton.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.speed_off), null, null);
                }
            }
        });
        recordTimeline = (RecordTimelineView) findViewById(R.id.aliyun_record_timeline);
        recordTimeline.setColor(R.color.red, R.color.red, R.color.red_text, R.color.aliyun_transparent);
        recordBgLayout = (FrameLayout) findViewById(R.id.aliyun_record_bg);
        // Touches on the record button go to onTouch for press-and-hold. The click listener routes
        // to stopRecording, which acts only while the button is activated.
        recordBgLayout.setOnTouchListener(this);
        recordBgLayout.setOnClickListener(this);
        copyResTipLayout = (FrameLayout) findViewById(R.id.aliyun_copy_res_tip);
        tipText = (TextView) findViewById(R.id.aliyun_tip_text);
        computeItemSize();
        // 设置录制按钮区域的宽度和高度
        ViewGroup.LayoutParams recordParams = recordBgLayout.getLayoutParams();
        // The record button is a square of itemSize; on a 1080-pixel-wide screen that is 216 by
        // 216.
        FrameLayout.LayoutParams animatorParams = (FrameLayout.LayoutParams) recordParams;
        animatorParams.width = itemSize;
        animatorParams.height = itemSize;
        recordBgLayout.setLayoutParams(animatorParams);

        backButton = (ImageView) findViewById(R.id.aliyun_back);
        backButton.setOnClickListener(this);
        durationText = (TextView) findViewById(R.id.aliyun_record_duration);
        durationText.setVisibility(View.GONE);
        filterText = (TextView) findViewById(R.id.aliyun_filter_txt);
        filterText.setVisibility(View.GONE);
        rateQuarterText = (TextView) findViewById(R.id.aliyun_rate_quarter);
        rateQuarterText.setOnClickListener(this);
        rateHalfText = (TextView) findViewById(R.id.aliyun_rate_half);
        rateHalfText.setOnClickListener(this);
        rateOriginText = (TextView) findViewById(R.id.aliyun_rate_origin);
        rateOriginText.setOnClickListener(this);
        rateDoubleText = (TextView) findViewById(R.id.aliyun_rate_double);
        rateDoubleText.setOnClickListener(this);
        rateDoublePower2Text = (TextView) findViewById(R.id.aliyun_rate_double_power2);
        rateDoublePower2Text.setOnClickListener(this);

        if (TextUtils.equals("ar", LanguageUtils.getLanguage())) {
            // Under Arabic the two outermost speed labels are rotated by 180 degrees.
            rateQuarterText.setRotation(180);
            rateDoublePower2Text.setRotation(180);
        }
        deleteButton = (ImageView) findViewById(R.id.aliyun_delete);
        deleteButton.setOnClickListener(this);
        completeButton = (ImageView) findViewById(R.id.aliyun_complete);
        completeButton.setOnClickListener(this);
        rateBarLayout = (LinearLayout) findViewById(R.id.aliyun_rate_bar);
        // Both detectors are fed only from onTouch, for touches on previewView.
        gestureDetector = new GestureDetector(this, this);
        scaleDetector = new ScaleGestureDetector(this, this);
        bottomLayout = findViewById(R.id.aliyun_record_layout_bottom);
        // The MV list is extended with one more form of type 2; onActivityResult rebuilds the same
        // list for request 1002.
        mvForms= com.aliyun.demo.recorder.util.b.a();
        IMVForm form = new IMVForm();
        form.setType(2);
        mvForms.add(form);
        mvButton = findViewById(R.id.aliyun_mv);
        mvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(CameraDemo1.this, EventTracker.CAMERA_ADD_MV, EventTracker.PAGE_CAMERA, "拍摄add mv");
                // The surface size is taken from previewView the first time the chooser opens, and
                // is then passed with the chosen item to work out the MV's path.
                if (surfaceWidth == 0 || surfaceHeight == 0) {
                    surfaceWidth = previewView.getWidth();
                    surfaceHeight = previewView.getHeight();
                }
                // The bottom controls are hidden while the chooser is showing, and the dismiss
                // listener shows them again.
                bottomLayout.setVisibility(View.GONE);
                mvChooser = MVChooser.newInstance();
                mvChooser.setSelectedId(mvSelectedId);
                mvChooser.setMvForms(mvForms);
                mvChooser.setCancelable(true);
                mvChooser.setOnMvSelectedListener(new MVChooser.OnMvSelectedListener() {
                    @Override
                    public void onMvSelected(com.aliyun.demo.recorder.c item) {

                        // A null item clears the MV on the recorder and drops its entry from
                        // appliedEffects.
                        if (item == null) {
                            recorder.applyMv(null);
                            if (mvEffect != null) {
                                appliedEffects.remove(mvEffect);
                                mvEffect = null;
                            }
                        } else {
                            EffectBean mv = new EffectBean();
                            String mvPath = com.aliyun.demo.recorder.util.b.a(item.b, surfaceWidth, surfaceHeight);
                            mv.setPath(mvPath);
                            recorder.applyMv(mv);
                            // When no path comes back, the recorder still receives the bean with
                            // its null path, and the previous MV entry is removed.
                            if (mvPath == null) {
                                appliedEffects.remove(mvEffect);
                                mvEffect = null;
                            } else {
                                appliedEffects.put(mv, 2);
                                mvEffect = mv;
                            }
                        }
                    }
                });

                mvChooser.setDismissListener(new MVChooser.DismissListener() {
                    @Override
                    public void onDismiss() {
                        bottomLayout.setVisibility(View.VISIBLE);
                        // The chooser's selection is stored so that the next opening starts from
                        // it.
                        mvSelectedId = mvChooser.getSelectedId();
                    }
                });
                mvChooser.show(getFragmentManager(), "mv_chooser");
            }

        });
        countDownButton = (TextView) findViewById(R.id.countDownBtn);
        countDownButton.setOnClickListener(this);
        countText = (TextView) findViewById(R.id.count_text);
        recordBottomLayout = (FrameLayout) findViewById(R.id.recordBottom);
    }

    private void computeItemSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // One fifth of the screen width, in pixels: 1080 gives 216.
        itemSize = dm.widthPixels / 5;
    }

    private void savePasterPath(String path, String id) {
        // The file "sdk_record_download_paster" maps a paster id, as a string, to the URL it was
        // downloaded from; commit writes synchronously.
        SharedPreferences preferences = getSharedPreferences("sdk_record_download_paster", MODE_PRIVATE);
        preferences.edit().putString(id, path).commit();
    }

    private String getPasterPath(String id) {
        SharedPreferences preferences = getSharedPreferences("sdk_record_download_paster", MODE_PRIVATE);
        // Returns "" when the id was never saved; downloadPaster treats that as not downloaded.
        return preferences.getString(id, "");
    }

    /**
     * The paster form most recently tapped. The download callbacks compare against it, so only the
     * latest choice shows progress and gets loaded.
     */
    private PreviewPasterForm selectedPaster;

    /**
     * The paster currently added to the recorder; onInitReady adds it again after the recorder
     * becomes ready.
     */
    private EffectPaster currentPaster;

    /**
     * Loads the paster straight away when it is a local resource, or when its package folder
     * exists and a download record is saved. Otherwise it queues a download with unzipping into
     * the package folder. Exceptions are caught and logged.
     */
    private void downloadPaster(final PreviewPasterForm form, View view) {
        try {
            final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.aliyun_download_progress);
            // A null form, or a form with an empty icon, is skipped.
            if (form == null || form.getIcon().isEmpty()) {
                return;
            }
            boolean download = DownloadFileUtils.isPasterExist(this, form.getName(), form.getId());
            String pasterPath = getPasterPath(String.valueOf(form.getId()));
            // A stored record without the package folder, or the folder without a record, both
            // lead to a fresh download.
            if ((download && !pasterPath.isEmpty()) || form.isLocalRes()) {
                String path = "";
                if (form.isLocalRes()) {
                    // For a local resource the URL already holds the folder path, as set by
                    // addLocalPaster.
                    path = form.getUrl();
                } else {
                    path = DownloadFileUtils.getAssetPackageDir(this, form.getName(), form.getId()).getAbsolutePath();
                }
                Logger.getDefaultLogger().d("faces add downloaded res ..." + path);
                loadPaster(path);
                return;
            }

            // 首先加入到列表中
            FileDownloaderModel model = new FileDownloaderModel();
            model.setUrl(form.getUrl());
            String path = DownloadFileUtils.getAssetPackageDir(this, form.getName(), form.getId()).getAbsolutePath();
            model.setPath(path);
            model.setId(model.getId());
            model.setIsunzip(1);

            // The manager returns the registered model, and its task id is used to check and start
            // the download.
            model = DownloaderManager.getInstance().addTask(model, model.getUrl());

            // 设置并启动
            if (DownloaderManager.getInstance().isFileDownloaded(model.getTaskId(), model.getPath())) {
                // If the manager reports the file as already downloaded, the method returns here
                // without loading the paster.
                return;
            }
            final FileDownloaderModel finalModel = model;
            DownloaderManager.getInstance().startTask(finalModel.getTaskId(), new FileDownloaderCallback() {
                @Override
                public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int progress) {
                    // Progress is shown only while this form is still the selected one; otherwise
                    // its bar stays hidden.
                    if (form == selectedPaster) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFinish(int taskId, String unzipPath) {
                    Log.e("faces", "onItemDownloadCompleted ...");
                    progressBar.setVisibility(View.GONE);
                    File file = new File(unzipPath);
                    // Nothing is recorded or loaded unless the unzip target exists as a directory.
                    if (file == null || !file.exists() || !file.isDirectory()) {
                        return;
                    }
                    // The form's URL is saved under its id, which makes the next tap take the
                    // already-downloaded path.
                    savePasterPath(form.getUrl(), String.valueOf(form.getId()));
                    // A paster that finishes after the user has picked another is saved but not
                    // added.
                    if (form == selectedPaster) {
                        loadPaster(unzipPath);
                    }

                }

                @Override
                public void onError(BaseDownloadTask task, Throwable ex) {
                    // Any download error shows the no-network toast.
                    ToastUtil.showToast(CameraDemo1.this, R.string.aliyun_network_not_connect);
                    progressBar.setVisibility(View.GONE);
                }

            });
        } catch (Exception e) {
            Log.e("addPasterError===", e.getMessage());
        }

    }

    /**
     * A path that doesn't exist leaves the current paster in place. Otherwise the old paster is
     * removed from the recorder before the new one is added, so at most one paster from this
     * method is active.
     */
    private void loadPaster(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (currentPaster != null) {
                recorder.removePaster(currentPaster);
            }
            currentPaster = new EffectPaster(path);
            recorder.addPaster(currentPaster);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is started again on every resume, and the zoom is reapplied, because onPause
        // stops the preview.
        recorder.startPreview();
        recorder.setZoom(zoomLevel);
        if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A part still recording when the activity pauses is cancelled before the preview stops.
        if (recording) {
            recorder.cancelRecording();
        }
        recorder.stopPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Orientation updates stop while the activity is not visible, and onResume enables them
        // again.
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Undoes onMaxDuration's disabling when the activity becomes visible again.
        completeButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The instance is destroyed before the factory's own reference is released; the
        // orientation listener is then detached.
        recorder.destroy();
        AliyunRecorderCreator.destroyRecorderInstance();
        if (orientationDetector != null)
            orientationDetector.setOrientationChangedListener(null);
    }

    private MVChooser mvChooser;

    /**
     * Handles results by request code. 2001 is the music picker started from onClick; 2002 only
     * logs its path; 1009 forwards a project path and a thumbnail as this activity's result; 1002
     * refreshes the MV chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On OK the returned path and start offset replace the music entry; the recorder receives
        // it at the next applyEffects.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {
                String musicPath = data.getStringExtra("mucenter_verticalsic_path");
                Log.e("musicPath===", musicPath);
                int time = data.getIntExtra("music_start_time", 0);
                if (musicEffect != null) {
                    appliedEffects.remove(musicEffect);
                }
                musicEffect = new EffectBean();
                musicEffect.setPath(musicPath);
                musicEffect.setStartTime(time);
                musicEffect.setDuration(clipManager.getMaxDuration());
                appliedEffects.put(musicEffect, 3);
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling the picker removes any music, both from the map and from the
                // recorder.
                if (musicEffect != null) {
                    appliedEffects.remove(musicEffect);
                }
                recorder.setMusic(null, 0, 0);
            }
        } else if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                String editPath = data.getStringExtra("takeCompletePath");
                Log.e("editpath====", editPath);
            }
        } else if (requestCode == 1009) {
            if (resultCode == RESULT_OK) {
                Log.e("outputpath===", "");
                // The incoming intent is reused as the result carrier, and the activity finishes
                // with RESULT_OK.
                Intent intent = getIntent();
                String projectPath = data.getStringExtra("project_json_path");
                String thumbnail = data.getStringExtra("svideo_thumbnail");
                intent.putExtra("project_json_path", projectPath);
                intent.putExtra("svideo_thumbnail", thumbnail);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 1002) {
            // The list is rebuilt with a trailing form of default type. mvChooser must already
            // exist here, which is the case once the MV button has been tapped.
            mvForms= com.aliyun.demo.recorder.util.b.a();
            IMVForm form = new IMVForm();
            mvForms.add(form);
            if (resultCode == RESULT_OK) {
                int position = 0;
                int selectedId = data.getIntExtra("selected_id", 0);
                for (IMVForm mv : mvForms) {
                    if (mv.getId() == selectedId) {
                        // The position is counted in list order: a selected id matching the third
                        // form gives position 2.
                        mvChooser.b(position);
                        break;
                    } else {
                        position++;
                    }
                }
            }
            mvChooser.b(mvForms);
        }

    }

    /**
     * Index into filterNames, where 0 means no filter. Taps, swipes and onInitReady all use it.
     */
    private int filterIndex = 0;
    /**
     * Default beauty level; readIntentExtras sets it to 0 when the "beauty" extra is false.
     */
    private int beautyLevel = 80;

    /**
     * 更新闪光状态
     */
    private void updateFlashButton() {
        // Flash is offered only for the back camera.
        if (cameraType == CameraType.FRONT) {
            flashButton.setVisibility(View.GONE);
        } else if (cameraType == CameraType.BACK) {
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滤镜名动画展现
     */
    private void fadeInFilterName() {
        // The fade-in runs for 500 ms up to full opacity, and its end starts the 500 ms fade-out,
        // so a name stays on screen for about a second.
        filterText.animate().alpha(1f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fadeOutFilterName();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * 滤镜名动画消失
     */
    private void fadeOutFilterName() {
        filterText.animate().alpha(0f).setDuration(500).start();
        // Clearing the listener keeps a later animation on this view from chaining into another
        // fade-out.
        filterText.animate().setListener(null);
    }

    /**
     * 按比例缩放录制按钮区域
     *
     * @param scale 相对默认大小的比例
     */
    private void setRecordScale(float scale) {
        // 设置录制按钮区域的宽度和高度
        ViewGroup.LayoutParams recordParams = recordBgLayout.getLayoutParams();
        // The size is truncated to whole pixels: a scale of 1.2 on an itemSize of 216 gives 259.
        FrameLayout.LayoutParams animatorParams = (FrameLayout.LayoutParams) recordParams;
        animatorParams.width = (int) (itemSize * scale);
        animatorParams.height = (int) (itemSize * scale);
        recordBgLayout.setLayoutParams(animatorParams);
    }

    /**
     * Clears all five speed labels first, so exactly one ends up selected.
     */
    private void selectRateButton(View view) {
        rateQuarterText.setSelected(false);
        rateHalfText.setSelected(false);
        rateOriginText.setSelected(false);
        rateDoubleText.setSelected(false);
        rateDoublePower2Text.setSelected(false);
        view.setSelected(true);
    }

    private void showFilterName(String filterName) {
        String name = filterName;
        // A null or empty name, as for index 0, shows the "no filter" string instead.
        if (name == null || name.isEmpty()) {
            name = getString(R.string.aliyun_filter_null);
        }
        filterText.animate().cancel();
        filterText.setText(name);
        filterText.setVisibility(View.VISIBLE);
        filterText.setAlpha(0.3f);
        fadeInFilterName();
    }

    /**
     * Dispatches by comparing the view reference with each stored button.
     */
    @Override
    public void onClick(View v) {
        if (v == switchCameraButton) {
            //切换摄像头
            int type = recorder.switchCamera();
            // switchCamera returns the new camera as an int, which is mapped back to the enum
            // before the flash button is updated.
            if (type == CameraType.BACK.getType()) {
                cameraType = CameraType.BACK;
            } else if (type == CameraType.FRONT.getType()) {
                cameraType = CameraType.FRONT;
            }
            updateFlashButton();
        } else if (v == flashButton) {
            // Each tap advances OFF, AUTO, ON and back to OFF.
            if (flashType == FlashType.OFF) {
                flashType = FlashType.AUTO;
            } else if (flashType == FlashType.AUTO) {
                flashType = FlashType.ON;
            } else if (flashType == FlashType.ON) {
                flashType = FlashType.OFF;
            }
            // The pair of selected and activated flags encodes the three flash modes for the
            // button's drawable states.
            switch (flashType) {
                case AUTO:
                    v.setSelected(false);
                    v.setActivated(true);
                    break;
                case ON:
                    v.setSelected(true);
                    v.setActivated(false);
                    break;
                case OFF:
                    v.setSelected(true);
                    v.setActivated(true);
                    break;
            }
            // The flash mode goes to the recorder at once; while recording, ON is swapped for
            // TORCH by the start logic.
            recorder.setLight(flashType);
        } else if (v == backButton) {
            //后退，关闭activity
            finish();
        } else if (v == musicButton) {
            EventTracker.onEvent(this, EventTracker.CAMERA_ADD_MUSIC, EventTracker.PAGE_CAMERA, "拍摄add music");
            //进入音乐列表
            if (copyResTipLayout.getVisibility() == View.VISIBLE) {
                // Music can't be changed while resources are being prepared or a video is being
                // composed.
                return;
            }
            Intent musicIntent = new Intent(this, MusicActivity.class);
            // The picker receives the maximum clip length in milliseconds, and its result arrives
            // under request code 2001.
            musicIntent.putExtra("music_max_record_time", clipManager.getMaxDuration());
            startActivityForResult(musicIntent, 2001);
        } else if (v == rateQuarterText) {
            EventTracker.onEvent(this, EventTracker.CAMERA_RATE, EventTracker.PAGE_CAMERA, "拍摄变速");
            rateQuarterText.setTextColor(getResources().getColor(R.color.share_text_color));
            rateHalfText.setTextColor(getResources().getColor(R.color.white));
            rateOriginText.setTextColor(getResources().getColor(R.color.white));
            rateDoubleText.setTextColor(getResources().getColor(R.color.white));
            rateDoublePower2Text.setTextColor(getResources().getColor(R.color.white));
            // The five labels set rates of 0.5, 0.75, 1, 1.5 and 2. Each branch colors its own
            // label and clears the other four.
            recorder.setRate(0.5f);
            selectRateButton(v);
        } else if (v == rateHalfText) {
            EventTracker.onEvent(this, EventTracker.CAMERA_RATE, EventTracker.PAGE_CAMERA, "拍摄变速");
            rateQuarterText.setTextColor(getResources().getColor(R.color.white));
            rateHalfText.setTextColor(getResources().getColor(R.color.share_text_color));
            rateOriginText.setTextColor(getResources().getColor(R.color.white));
            rateDoubleText.setTextColor(getResources().getColor(R.color.white));
            rateDoublePower2Text.setTextColor(getResources().getColor(R.color.white));
            recorder.setRate(3.0f / 4);
            selectRateButton(v);
        } else if (v == rateOriginText) {
            EventTracker.onEvent(this, EventTracker.CAMERA_RATE, EventTracker.PAGE_CAMERA, "拍摄变速");
            rateQuarterText.setTextColor(getResources().getColor(R.color.white));
            rateHalfText.setTextColor(getResources().getColor(R.color.white));
            rateOriginText.setTextColor(getResources().getColor(R.color.share_text_color));
            rateDoubleText.setTextColor(getResources().getColor(R.color.white));
            rateDoublePower2Text.setTextColor(getResources().getColor(R.color.white));
            recorder.setRate(1);
            selectRateButton(v);
        } else if (v == rateDoubleText) {
            EventTracker.onEvent(this, EventTracker.CAMERA_RATE, EventTracker.PAGE_CAMERA, "拍摄变速");
            rateQuarterText.setTextColor(getResources().getColor(R.color.white));
            rateHalfText.setTextColor(getResources().getColor(R.color.white));
            rateOriginText.setTextColor(getResources().getColor(R.color.white));
            rateDoubleText.setTextColor(getResources().getColor(R.color.share_text_color));
            rateDoublePower2Text.setTextColor(getResources().getColor(R.color.white));
            recorder.setRate(1.5f);
            selectRateButton(v);
        } else if (v == rateDoublePower2Text) {
            EventTracker.onEvent(this, EventTracker.CAMERA_RATE, EventTracker.PAGE_CAMERA, "拍摄变速");
            rateQuarterText.setTextColor(getResources().getColor(R.color.white));
            rateHalfText.setTextColor(getResources().getColor(R.color.white));
            rateOriginText.setTextColor(getResources().getColor(R.color.white));
            rateDoubleText.setTextColor(getResources().getColor(R.color.white));
            rateDoublePower2Text.setTextColor(getResources().getColor(R.color.share_text_color));
            recorder.setRate(2);
            selectRateButton(v);
        } else if (v == deleteButton) {
            // Deleting removes the last timeline segment and the last clip part.
            recordTimeline.deleteLast();
            clipManager.deletePart();
            // The source video seeks to the length still recorded: with parts of 6000 and 4000 ms,
            // deleting leaves 6000, so playback resumes at 6 s.
            videoPlayer.seekTo(clipManager.getDuration());
            // Falling below the minimum unselects the complete button, which then ignores taps.
            if (clipManager.getDuration() < clipManager.getMinDuration()) {
                completeButton.setSelected(false);
            }
            // Only when every part is gone do the music and MV buttons return, and the MV restarts
            // from its beginning.
            if (clipManager.getDuration() == 0) {
                musicButton.setVisibility(View.VISIBLE);
                mvButton.setVisibility(View.VISIBLE);
                recorder.restartMv();
            }
        } else if (v == completeButton) {
            // The button counts only once it is selected, which onProgress does when the minimum
            // duration is reached.
            if (v.isSelected()) {
                // 正在加载的时候不允许再次进行合成
                if (copyResTipLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                composeVideo();
            }
        } else if (v == pasterButton) {
            EventTracker.onEvent(this, EventTracker.CAMERA_PASTER, EventTracker.PAGE_CAMERA, "拍摄贴纸");
            showPasterPanel();
        } else if (v == colorEffectButton) {
            EventTracker.onEvent(this, EventTracker.CAMERA_FILTER, EventTracker.PAGE_CAMERA, "拍摄滤镜");
            showFilterPanel();
        } else if (v == countDownButton) {
            EventTracker.onEvent(this, EventTracker.CAMERA_COUNT_DOWN, EventTracker.PAGE_CAMERA, "拍摄倒计时");
            // A countdown already running ignores further taps.
            if (countingDown)
                return;
            countingDown = true;
            startCountDown();
        } else if (v == recordBgLayout) {
            // A click on the record button only stops a recording that is active.
            stopRecording();
        }

    }

    /**
     * Set on each press of the record button.
     */
    long lastPressTime = 0;

    private void stopRecording() {
        // Acts only while the button is activated, which covers recordings started by the
        // countdown. It stops the recorder, pauses the MV and the source video, and restores the
        // idle UI.
        if (recordBgLayout.isActivated()) {
            long currentTime = System.currentTimeMillis();
            long pressTimelength = currentTime - lastPressTime;
            //关闭录制
            recorder.stopRecording();
            recorder.pauseMv();
            videoPlayer.pause();
            resetRecordUi();
            recordBgLayout.setActivated(false);
        }
    }

    private void startCountDown() {
        countText.setVisibility(View.VISIBLE);
        Message message = countDownHandler.obtainMessage();
        message.what = 1;
        message.obj = 3;
        // The first step is posted after 10 ms with the value 3; countDownHandler handles the
        // rest.
        countDownHandler.sendMessageDelayed(message, 10);
    }

    private void startRecording() {
        // The button is marked activated first, so that a later tap reaches stopRecording.
        recordBgLayout.setActivated(true);
        //开始录制
        if (CommonUtil.SDFreeSize() < 50000000) {
            // Below the free-space threshold a toast is shown and nothing records.
            Toast.makeText(CameraDemo1.this, R.string.aliyun_no_free_memory, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each part gets a new file in DCIM, named by the current time in milliseconds.
        final String path = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM
            + File.separator + System.currentTimeMillis()
            + ".mp4";
        recorder.setOutputPath(path);
        showRecordingUi();
        recorder.startRecording();
        // For the first part the MV restarts and the source video starts, or restarts if it was
        // paused; later parts resume both.
        if (clipManager.getPartCount() == 0) {
            if (videoPlayer.isPaused())
                videoPlayer.restart();
            else
                videoPlayer.start();
            recorder.restartMv();
        } else {
            videoPlayer.restart();
            recorder.resumeMv();
        }
        // ON turns into a steady torch while a back-camera part records.
        if (flashType == FlashType.ON && cameraType == CameraType.BACK) {
            recorder.setLight(FlashType.TORCH);
        }
    }

    private void showFilterPanel() {
        // The bottom controls are hidden while the popup is open and return on dismiss.
        recordBottomLayout.setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.dialog_paster, null);
        if (filterPopup == null) {
            // The popup, 100 dp tall, is created once; each opening inflates a fresh view and
            // swaps it in.
            filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(AppContext.getAppContext(), 100f), true);
        }
        filterPopup.setContentView(view);
        filterPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        filterPopup.showAtLocation(previewView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                recordBottomLayout.setVisibility(View.VISIBLE);
            }
        });
        // The recycler is kept in pasterRecycler so onFling can highlight the swiped-to filter.
        pasterRecycler = (RecyclerView) view.findViewById(R.id.recycle_pasterView);
        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getAppContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pasterRecycler.setLayoutManager(manager);
        filterAdapter = new FilterAdapter(AppContext.getAppContext());
        filterAdapter.a(this);
        filterAdapter.b(filterList);
        // The list opens with filterIndex selected.
        filterAdapter.a(filterIndex);
        pasterRecycler.setAdapter(filterAdapter);
        pasterRecycler.addItemDecoration(new com.aliyun.demo.effects.control.SpaceItemDecoration(AppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.list_item_space)));

    }

    private PasterAdapter pasterAdapter;

    private void showPasterPanel() {
        recordBottomLayout.setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.dialog_paster, null);
        if (pasterPopup == null) {
            // The paster popup is 250 dp tall and, like the filter popup, is created once and
            // given a new view each time.
            pasterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(AppContext.getAppContext(), 250f), true);
        }
        pasterPopup.setContentView(view);
        pasterPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        pasterPopup.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        pasterPopup.showAtLocation(previewView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pasterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                recordBottomLayout.setVisibility(View.VISIBLE);
            }
        });
        RecyclerView veiw = (RecyclerView) view.findViewById(R.id.recycle_pasterView);
        if (pasterForms != null) {
            // The adapter is rebuilt from pasterForms on each opening, using itemSize.
            pasterAdapter = new PasterAdapter(this, pasterForms, itemSize);
            veiw.setAdapter(pasterAdapter);
            pasterAdapter.setOnItemClickListener(new PasterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    //在这里下载东西
                    if (currentPaster != null) {
                        // Any current paster is removed before the tapped item is examined, so
                        // even a tap on the empty entry clears it.
                        recorder.removePaster(currentPaster);
                        currentPaster = null;
                    }
                    if (view.getTag() != null && view.getTag() instanceof PreviewPasterForm) {
                        selectedPaster = (PreviewPasterForm) view.getTag();
                        // The tapped form is remembered as selectedPaster before the download, so
                        // the download callbacks can tell whether it is still the chosen one.
                        if (selectedPaster != null && !TextUtils.isEmpty(selectedPaster.getUrl())) {
                            downloadPaster(selectedPaster, view);
                        }
                    }

                }
            });
            // Shown as a grid of 4 columns.
            veiw.setLayoutManager(new GridLayoutManager(this, 4));
        }
    }

    private void composeVideo() {
        // Showing the tip blocks touches and taps while finishing runs.
        copyResTipLayout.setVisibility(View.VISIBLE);
        tipText.setText(R.string.aliyun_compose);
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // finishRecording runs on a pool thread; the recorder then calls onFinish, which
                // goes on to composeAndPublish.
                recorder.finishRecording();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // The tip is hidden when the background call returns.
                copyResTipLayout.setVisibility(View.GONE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap point is divided by the preview size: a tap at (540, 480) on a 1080 by 1920
        // preview focuses at (0.5, 0.25).
        float x = e.getX() / previewView.getWidth();
        float y = e.getY() / previewView.getHeight();
        //对焦
        recorder.setFocus(x, y);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Swipes are ignored while busy or before any filter names exist.
        if (copyResTipLayout.getVisibility() == View.VISIBLE || filterNames == null) {
            return true;
        }
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return true;
        }
        // Only horizontal flings faster than 2000 pixels per second change the filter. Right steps
        // forward and left steps back, both wrapping: with 6 names, a right swipe from 5 goes to
        // 0, and a left swipe from 0 goes to 5.
        if (velocityX > 2000) {
            filterIndex++;
            int maxIndex = filterNames.length;
            if (filterIndex >= maxIndex) {
                filterIndex = 0;
            }
        } else if (velocityX < -2000) {
            filterIndex--;
            if (filterIndex < 0 && filterNames != null && filterNames.length > 0) {
                filterIndex = filterNames.length - 1;
            }
            //左滑
        } else {
            return true;
        }
        if (filterNames == null || filterNames.length < filterIndex) {
            return true;
        }
        currentFilter = new EffectFilter(filterNames[filterIndex]);
        if (filterAdapter != null) {
            filterAdapter.a(filterIndex);
            // The list item is highlighted only if its view is currently bound, which happens
            // while the filter panel is open and the item is visible.
            FilterAdapter.a holder = (FilterAdapter.a) pasterRecycler.findViewHolderForAdapterPosition(filterIndex);
            if (holder != null) {
                holder.itemView.findViewById(R.id.resource_image_view).setSelected(true);
            }
        }

        // The swiped filter is applied at once and stored with kind 1 for the next replay.
        recorder.applyFilter(currentFilter);
        appliedEffects.put(currentFilter, 1);
        showFilterName(currentFilter.getName());
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the tip is visible every touch is consumed.
        if (copyResTipLayout.getVisibility() == View.VISIBLE) {
            //资源准备或合成中
            return true;
        }
        if (v == previewView) {
            // Both detectors see every preview touch: taps focus, flings change the filter, and
            // pinches zoom.
            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
        } else if (v == recordBgLayout) {
            // After a failed camera open, presses on the record button are consumed without
            // recording.
            if (cameraOpenFailed) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastPressTime = System.currentTimeMillis();
                // An already activated button, for example one started by the countdown, returns
                // false here, leaving the press to the view's own handling.
                if (v.isActivated()) {
                    return false;
                }
                //开始录制
                if (CommonUtil.SDFreeSize() < 50000000) {
                    Toast.makeText(CameraDemo1.this, R.string.aliyun_no_free_memory, Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The same start sequence as startRecording: a new DCIM file, the recording UI,
                // then the source and MV start or resume depending on whether any part exists yet.
                final String path = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + System.currentTimeMillis()
                    + ".mp4";
                recorder.setOutputPath(path);
                showRecordingUi();
                recorder.startRecording();
                if (clipManager.getPartCount() == 0) {
                    recorder.restartMv();
                    if (videoPlayer.isPaused())
                        videoPlayer.restart();
                    else
                        videoPlayer.start();
                } else {
                    recorder.resumeMv();
                    videoPlayer.restart();
                }
                if (flashType == FlashType.ON && cameraType == CameraType.BACK) {
                    recorder.setLight(FlashType.TORCH);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
                // Releasing or cancelling the press ends the part.
                long currentTime = System.currentTimeMillis();
                long pressTimelength = currentTime - lastPressTime;
                //关闭录制
                recorder.stopRecording();
                recorder.pauseMv();
                videoPlayer.pause();
                resetRecordUi();
            }
        }

        // Returning true consumes the touch for both views.
        return true;
    }

    private void onRecordFinished(final boolean isValid, final long duration) {
        // Recorder callbacks can arrive off the UI thread, so the timeline and the button state
        // are updated through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A valid part closes its timeline segment at the reported length; an invalid one
                // resets the current segment to 0.
                if (isValid) {
                    int realDuration = (int) duration;
                    recordTimeline.setDuration(realDuration);
                    recordTimeline.clipComplete();
                } else {
                    recordTimeline.setDuration(0);
                }
                recordBgLayout.setActivated(false);
                recording = false;
            }
        });
    }

    private void resetRecordUi() {
        // Restores the idle controls, but not the music and MV buttons, which come back only after
        // every part has been deleted.
        ready = true;
        setRecordScale(1);
        switchCameraButton.setVisibility(View.VISIBLE);
        if (cameraType == CameraType.BACK) {
            flashButton.setVisibility(View.VISIBLE);
        }
        backButton.setVisibility(View.VISIBLE);
        completeButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.GONE);
        // The torch used for ON during recording is switched off.
        if (flashType == FlashType.ON && cameraType == CameraType.BACK) {
            recorder.setLight(FlashType.OFF);
        }
    }

    private void showRecordingUi() {
        EventTracker.onEvent(this, "CAMERA_TAKE", EventTracker.PAGE_CAMERA, "拍摄video");
        // Each part starts its time display from zero; onProgress then adds the finished parts.
        currentDuration = 0;
        durationText.setText("");
        setRecordScale(1.2f);
        recordBgLayout.setActivated(true);
        recording = true;
        durationText.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.GONE);
        ready = false;
        musicButton.setVisibility(View.GONE);
        mvButton.setVisibility(View.GONE);
        // INVISIBLE keeps these controls' space in the layout while hiding them, whereas the music
        // and MV buttons are removed with GONE.
        switchCameraButton.setVisibility(View.INVISIBLE);
        if (cameraType == CameraType.BACK) {
            flashButton.setVisibility(View.INVISIBLE);
        }
        backButton.setVisibility(View.INVISIBLE);
        completeButton.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // The factor at the start of the pinch becomes the baseline for the first onScale.
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Log.e("CameraDemo", "factor..." + scaleGestureDetector.getScaleFactor());
        // The zoom moves by the change in factor between events: from a zoom of 0.5, factors of
        // 1.0 and then 1.05 give 0.55. The result is held between 0 and 1.
        float delta = scaleGestureDetector.getScaleFactor() - lastScaleFactor;
        zoomLevel += delta;
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        if (zoomLevel < 0) {
            zoomLevel = 0;
        }
        if (zoomLevel > 1) {
            zoomLevel = 1;
        }
        recorder.setZoom(zoomLevel);
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    /**
     * Runs off the UI thread. It writes the merged first frames of the composed output and of the
     * source video (solo: the output's first frame alone) as a JPEG into Pictures, then opens PublishActivity and drops all recorded
     * parts. On any exception nothing is opened and the parts are kept.
     */
    private void composeAndPublish() {
        // Runs on its own thread, because decoding, merging and writing the JPEG can take time.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // In solo mode the output frame is saved as it is, without merging.
                    Bitmap mergedBitmap = isDuet() ? mergeBitmaps(frameBitmap, videoBitmap) : frameBitmap;
                    thumbnailFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        System.currentTimeMillis() + "complete.jpg");
                    if (!thumbnailFile.exists()) {
                        thumbnailFile.createNewFile();
                    }
                    saveBitmap(mergedBitmap, thumbnailFile, Bitmap.CompressFormat.JPEG, true);
                    // The source video entity is handed to the publish screen through the weak
                    // cache under "rightVideoBean".
                    CacheManager.getInstance().putWeak("rightVideoBean", videoEntity);
                    Intent intent = new Intent(CameraDemo1.this, PublishActivity.class);
                    intent.putExtra("svideo_thumbnail", thumbnailFile.getAbsolutePath());
                    intent.putExtra("project_json_path", projectJsonPath);
                    intent.putExtra("publish_musicBean", music);
                    startActivity(intent);
                    finish();
                    // The recorded parts are deleted only after PublishActivity has been started
                    // and this activity finished.
                    clipManager.deleteAllPart();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Places topBitmap on the left and bottomBitmap on the right. When the heights match, the
     * canvas width is the sum of both widths: 540 by 960 and 720 by 960 give 1260 by 960.
     * Otherwise the right image is scaled to the left image's width and centered vertically.
     */
    public static Bitmap mergeBitmaps(Bitmap topBitmap, Bitmap bottomBitmap) {
        //获取上面bitmap 的高
        int topHeight = topBitmap.getHeight();
        //获取上面bitmap的 宽
        int topWidth = topBitmap.getWidth();
        //判断是否要缩放
        //获取下面bitmap 的高
        int newHeight = bottomBitmap.getHeight();
        if (newHeight != topHeight) {

            // The right image is scaled to the left image's width, keeping its aspect ratio.
            int newWidth = topWidth;
            // 按上面bitmap的宽度等比缩放下面的bitmap
            int scaleHeight = bottomBitmap.getHeight() * newWidth / bottomBitmap.getWidth();
            // The canvas is twice the left width and as tall as the left image.
            Bitmap bothBitmap = Bitmap.createBitmap(topBitmap.getWidth() * 2, topHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bothBitmap);
            Bitmap rescaledBitmap = scaleBitmap(bottomBitmap, newWidth, scaleHeight);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            // Vertical centering: a 1280 by 720 right image scaled to a width of 540 is 303 tall,
            // so the offset is (960 - 303) / 2 = 328. A scaled height taller than 960 gives a
            // negative offset, and the overflow is cut evenly from top and bottom.
            int offset = topHeight - scaleHeight != 0 ? (topHeight - scaleHeight) / 2 : 0;
            canvas.drawBitmap(rescaledBitmap, topBitmap.getWidth(), offset, null);
            return bothBitmap;
        } else {
            // With equal heights no scaling is needed, and the images are drawn edge to edge.
            Bitmap bothBitmap = Bitmap.createBitmap(topBitmap.getWidth() + bottomBitmap.getWidth(), topHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bothBitmap);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(bottomBitmap, topBitmap.getWidth(), 0, null);
            return bothBitmap;
        }

    }

    /**
     * 缩放bitmap
     *
     * @param originalBitmap：传进来的源图像
     * @param newWidth：新的宽度
     * @param newHeight：新的高度
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / originalBitmap.getWidth();
        // The scale factors are computed separately, so the aspect ratio changes if the target
        // size doesn't match it.
        float scaleHeight = ((float) newHeight) / originalBitmap.getHeight();
        // 取得想要缩放后的图片
        Matrix matrix = new Matrix();
        // The matrix applies both factors; createBitmap with filtering then produces the resized
        // copy.
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(originalBitmap, 0, 0,
            originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
    }

    /**
     * 将bitmap写入指定文件中
     */
    public static boolean saveBitmap(Bitmap bitmap, File f, Bitmap.CompressFormat format,
                                     boolean recycle) {
        // A null or zero-sized bitmap returns false without touching the file.
        if (isEmptyBitmap(bitmap)) {
            return false;
        }
        boolean ret = false;
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
            // Quality 100 is passed for every format. The result is compress's own return value,
            // and the bitmap is recycled after a successful write when recycle is true. An
            // IOException returns false after printing the trace.
            ret = bitmap.compress(format, 100, out);
            out.close();
            if (recycle && !bitmap.isRecycled())
                bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断空bitmap
     */
    public static boolean isEmptyBitmap(Bitmap bitmap) {
        // Either a zero width or a zero height counts as empty.
        return bitmap == null
            || bitmap.getWidth() == 0
            || bitmap.getHeight() == 0;
    }
}
