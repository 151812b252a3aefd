/*
 * Lets the user pick a local mp4 from the device's media store and pushes it through cropping,
 * editing and publishing screens. initView checks storage permission and either starts a
 * background VideoLoadTask or requests permission, and onRequestPermissionsResult resumes the load
 * once it is granted. The task shows the progress bar and fills the shared videoList through
 * queryVideos off the main thread. It then hides the bar and hands the list to a three-column grid
 * adapter. onActivityResult chains the later screens: a crop result (2002) becomes an Aliyun
 * import project sent to the editor, whose result (2003) goes to publishing before this screen
 * finishes.
 */
package yk.videochat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.demo.editor.EditorActivity;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.encoder.VideoCodecs;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.adapter.VideoListAdapter;
import yk.videochat.base.AppManager;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.EntityVideo;
import yk.videochat.bean.FileInfo;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.pk.R;
import yk.videochat.publish.PublishActivity;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.UserUtils;

public class ChooseFileActivity extends BaseActivity {
    /**
     * Filled by queryVideos inside the task's background step and read by onVideosLoaded on the
     * main thread; AsyncTask runs onPostExecute only after doInBackground returns, so the two
     * steps of one task do not overlap.
     */
    List<EntityVideo> videoList = new ArrayList<>();
    @BindView(R.id.gv)
    GridView gv;
    private VideoListAdapter adapter;
    @BindView(R.id.pb)
    ProgressBar pb;

    @BindView(R.id.banner_left)
    TextView bannerLeft;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_setting)
    ImageView bannerSetting;
    @BindView(R.id.banner_wall)
    ImageView bannerWall;
    @BindView(R.id.banner_more)
    TextView bannerMore;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    /**
     * Holds the latest write-storage check or grant result; a grant result is also stored in
     * ConfigPrefs under "is_granted".
     */
    private boolean isGranted;
    private AliyunVideoParam videoParam;
    private AliyunIImport importer;
    /**
     * Frame height and width of the cropped clip, kept as metadata strings and parsed to ints for
     * the encoder output size.
     */
    private MediaMetadataRetriever retriever;
    private String videoHeight;
    private String videoWidth;
    /**
     * Encoder settings for the imported clip: at 25 frames per second, a gop of 125 frames puts
     * one keyframe every 5 seconds.
     */
    private int frameRate = 25;
    private int gop = 125;
    private int bitrate = 0;
    private VideoQuality videoQuality = VideoQuality.SSD;
    private ScaleMode scaleMode = ScaleMode.LB;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apk;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        bannerTitle.setText(R.string.choose_file);
        // Read the live permission state, so a permission revoked later is re-requested on this
        // path.
        isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            startLoading();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Reached only from initView after its check failed, so the else branch runs only if the
     * permission changed between the two checks. Request code 1 ties the answer to
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET}, 1);

        } else {
            startLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result (write storage) decides isGranted. Loading starts only when
        // the request was granted.
        if (requestCode == 1 && grantResults.length > 0) {
            isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            ConfigPrefs.putBoolean("is_granted", isGranted);
            if (isGranted) {
                startLoading();
            }
        }
    }

    /**
     * The grid gets three columns before the task starts, and the task runs on
     * AppManager.MAIN_EXECUTOR with an empty argument array.
     */
    private void startLoading() {
        gv.setNumColumns(3);
        new VideoLoadTask(this, 4).executeOnExecutor(AppManager.MAIN_EXECUTOR, new String[0]);
    }

    public void showLoading() {
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pb can be null once the binding's unbind has cleared it, and it is hidden only while it is
     * currently shown.
     */
    public void hideLoading() {
        if (pb != null) {
            if (pb.isShown()) {
                pb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7879 is the return from a write-settings screen; loading resumes only if
        // Settings.System.canWrite now reports true, a call that needs API 23, which is why NewApi
        // lint is suppressed.
        if (requestCode == 7879) {
            if (Settings.System.canWrite(this)) {
                Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
                startLoading();
            }
        } else if (requestCode == 2002 && resultCode == Activity.RESULT_OK) { //视频裁剪成功后回调

            Log.e("editpath====", data.getStringExtra("crop_path"));

            // The crop result must carry a "crop_path" extra; its frame height and width set the
            // encoder output size, so the editor works at the clip's own resolution. Both strings
            // must parse as integers, or parseInt throws.
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(data.getStringExtra("crop_path"));
            videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoParam = new AliyunVideoParam.Builder()
                    .frameRate(frameRate)
                    .gop(gop)
                    .crf(25)
                    .bitrate(bitrate)
                    .videoQuality(videoQuality)
                    .scaleMode(scaleMode)
                    .outputWidth(Integer.parseInt(videoWidth))
                    .outputHeight(Integer.parseInt(videoHeight))
                    .videoCodec(VideoCodecs.H264_HARDWARE).build();

            // The importer receives the parameters before the clip is added, and
            // generateProjectConfigure returns the project configuration path that the editor is
            // given.
            importer = AliyunImportCreator.getImportInstance(this);
            importer.setVideoParam(videoParam);

            AliyunVideoClip clip = new AliyunVideoClip.Builder()
                    .source(data.getStringExtra("crop_path"))
                    .inDuration(0)
                    .outDuration(1000)
                    .overlapDuration(1000)
                    .displayMode(AliyunDisplayMode.DEFAULT)
                    .build();

            importer.addMediaClip(clip);

            String projectJsonPath = importer.generateProjectConfigure();
            Intent editorIntent = new Intent(ChooseFileActivity.this, EditorActivity.class);
            editorIntent.putExtra("video_param", videoParam);
            editorIntent.putExtra("project_json_path", projectJsonPath);
            editorIntent.putExtra("crop_temp_path", data.getStringExtra("crop_path"));
            // The editor's result comes back as 2003 and goes on to publishing.
            startActivityForResult(editorIntent, 2003);
        } else if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            // The editor's project path and thumbnail are passed on unchanged; this screen then
            // finishes, so going back from publishing skips it.
            String projectJsonPath = data.getStringExtra("project_json_path");
            String svideoThumbnail = data.getStringExtra("svideo_thumbnail");
            Intent publishIntent = new Intent(ChooseFileActivity.this, PublishActivity.class);
            publishIntent.putExtra("svideo_thumbnail", svideoThumbnail);
            publishIntent.putExtra("project_json_path", projectJsonPath);
            startActivity(publishIntent);
            ChooseFileActivity.this.finish();
        }
    }

    @OnClick(R.id.banner_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Background loader: onPreExecute shows the bar, doInBackground runs queryVideos, and
     * onPostExecute binds the grid. The list reaches the UI through the videoList field, not
     * through the task's return value.
     */
    class VideoLoadTask extends AsyncTask {
        Context context = null;
        int count = 1;

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadVideos((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onVideosLoaded((List<FileInfo>) o);
        }

        public VideoLoadTask(Context context, int count) {
            this.context = context;
            this.count = count;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        /**
         * Returns null in every case; queryVideos fills videoList as a side effect.
         */
        protected List loadVideos(String... params) {
            queryVideos(ChooseFileActivity.this);
            return null;
        }

        /**
         * Reads videoList rather than result; the grid gets an adapter only when videoList has
         * entries, so an empty scan leaves the grid without one.
         */
        protected void onVideosLoaded(List<FileInfo> result) {
            hideLoading();
            if (videoList != null && videoList.size() > 0) {
                Log.e("sysVideoList", videoList.size() + "");
                adapter = new VideoListAdapter(context, videoList);
                gv.setAdapter(adapter);
            }
        }
    }

    /**
     * Walks every external video row, appends the rows that pass a per-row filter to videoList,
     * and returns that same list. A null cursor returns the list as it stands.
     */
    public List<EntityVideo> queryVideos(Context context) {
        String[] columns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] select = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, select, null, null, null);
        if (null == cursor) {
            return videoList;
        }
        if (cursor.moveToFirst()) {
            do {
                EntityVideo video = new EntityVideo();
                // The size cap is recomputed for each row from the user profile: 30 MB by default,
                // which is 31457280 bytes, or the profile's limit in MB when positive, so a limit
                // of 50 gives 50 * 1024 * 1024 = 52428800 bytes.
                UserEasyBean userJsonBean = UserUtils.getUserEasyBean(context);
                int sizeSetting = 30 * 1024 * 1024;
                if (userJsonBean != null && userJsonBean.getLimitsize() > 0) {
                    sizeSetting = userJsonBean.getLimitsize() * 1024 * 1024;
                }
                //筛选条件
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = select;
                String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";
                // The placeholders bind mime type, size limit and row id in that order, so the
                // query matches at most the current row, and only when it is video/mp4 no larger
                // than the limit.
                String whereClause = "(" + MediaStore.Video.Media.MIME_TYPE + "=?) and " + MediaStore.Video.Media.SIZE + " <=? and " + MediaStore.Video.Media._ID + " =? ";
                String[] whereArgs = {"video/mp4", sizeSetting + "", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))};
                // This filtered query is limited to the current row, so a video gets its own path
                // as thumb path when it is an mp4 under the size limit. A
                // video is added only when this cursor is non-null.
                Cursor cursorT = getContentResolver().query(uri, projection, whereClause, whereArgs, sortOrder);
                if (cursorT != null) {
                    if (cursorT.moveToFirst()) {
                        video.setThumbPath(cursorT.getString(cursorT.getColumnIndex(MediaStore.Video.Media.DATA)));
                    }
                    cursorT.close();
                    // Path and duration come from the outer row, so a row that fails the filter
                    // still gets them; the .mp4 suffix check then decides whether it is kept.
                    video.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    video.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    if (!TextUtils.isEmpty(video.getPath()) && video.getPath().endsWith(".mp4")) {
                        videoList.add(video);
                    }
                }
            } while (cursor.moveToNext());
        }
        return videoList;
    }
}
