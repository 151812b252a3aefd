/*
 * Lets the user pick a music track, previews a looping window of it, and uploads the chosen file
 * before returning a published music record to the caller. initPresenter starts a background query
 * that fills localList, and initView wires the list adapter whose callbacks pick a track or move
 * the start point. A pick prepares mediaPlayer and starts playRunnable, which seeks to
 * startPosition and replays every maxDuration ms. The complete button hands off to uploadRunnable
 * on a worker thread, and a successful server reply reaches uploadHandler, then
 * mPresenter.publishMusic, and finally showPublishResult, which sets the result and finishes.
 * startPosition, maxDuration and selectedEntity are shared by the UI callbacks, the playback loop
 * and the upload thread.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.demo.recorder.MusicListAdapter;
import com.aliyun.demo.recorder.util.MusicQuery;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.videochat.utils.EventTracker;
import app.videochat.utils.FileUtils;
import app.videochat.utils.LogUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.MusicBean;
import yk.videochat.contract.PublishMusicContract;
import yk.videochat.presenter.MusicPublishPresenter;
import yk.videochat.model.MusicModel;
import yk.videochat.pk.R;

/**
 * 选择音乐
 */
public class MusicActivity extends BaseActivity<MusicPublishPresenter, MusicModel> implements View.OnClickListener,
        PublishMusicContract.PublishMusicView {

    private RecyclerView musicList;
    private ImageView backButton;
    private TextView completeButton;
    private TextView onlineTab;
    private TextView localTab;
    private LinearLayout loadingLayout;
    private ImageView refreshIcon;

    private AnimationDrawable loadingDrawable;
    /**
     * One player serves every selection: it is reset before each new source and released only in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper, so playRunnable always runs on the UI thread, where the player is
     * also driven from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Length in ms of the preview window; each successful pick overwrites it with the smaller of
     * the track length and maxRecordTime.
     */
    private int maxDuration = 10 * 1000;
    /**
     * Offset in ms where the preview begins; set by the adapter's position callback, reset to 0 on
     * each pick, and sent with both the upload and the result.
     */
    private int startPosition;
    private int maxRecordTime;
    private String musicPath;
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Set only after a track has been prepared; while null, the complete button starts no upload.
     */
    private MusicQuery.MediaEntity selectedEntity;

    //判断在local或online面板
    private boolean isLocal;
    // 用于判断两个列表的切换
    private int selectedTab = 0;
    /**
     * On each tab switch previousTab takes the old selectedTab and selectedTab takes the adapter's
     * current index; previousTab is what setData receives.
     */
    private int previousTab = 0;

    private MusicListAdapter musicAdapter;
    private MusicQuery musicQuery;


    /**
     * 用于存储本地和远程列表
     */
    private ArrayList<MusicQuery.MediaEntity> localList = new ArrayList<>();
    private ArrayList<MusicQuery.MediaEntity> onlineList = new ArrayList<>();

    // 暂停前是否在播放
    private boolean wasPlaying = false;

    // 上次播放点到停止点的时长
    private int pausedOffset;


    @Override
    public int getLayoutId() {
        return R.layout.aliyun_svideo_activity_music;
    }


    /**
     * Reads the record limit from the launching intent before the adapter is built in initView,
     * which passes it on via setMaxRecordTime.
     */
    @Override
    public void initPresenter() {
        // Defaults to CameraDemo.MAX_DURATION (20000 ms) when the caller sets no limit.
        maxRecordTime = getIntent().getIntExtra("music_max_record_time", CameraDemo.MAX_DURATION);
        musicQuery = new MusicQuery(this);
        musicQuery.setQueryListener(new MusicQuery.QueryListener() {
            @Override
            public void onQueryResult(ArrayList<MusicQuery.MediaEntity> data) {
                // localList is refilled in place rather than replaced, so the reference later tab
                // switches pass to the adapter stays the same.
                localList.clear();
                localList.addAll(data);
                // The adapter is refreshed only while the local tab is showing; otherwise the
                // result waits in localList until that tab is tapped.
                if (isLocal) {
                    musicAdapter.setData(data, 0);
                }
            }
        });
        // A plain execute() would queue behind other AsyncTasks on one serial thread; the thread
        // pool lets the scan run alongside them.
        musicQuery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        musicList = (RecyclerView) findViewById(R.id.aliyun_music_list);
        musicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        backButton = (ImageView) findViewById(R.id.aliyun_back_btn);
        backButton.setOnClickListener(this);
        completeButton = (TextView) findViewById(R.id.aliyun_compelet_btn);
        completeButton.setOnClickListener(this);
        onlineTab = (TextView) findViewById(R.id.aliyun_online_music);
        onlineTab.setOnClickListener(this);
        localTab = (TextView) findViewById(R.id.aliyun_local_music);
        localTab.setOnClickListener(this);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        refreshIcon = (ImageView) findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);

        // Assumes the footer icon's drawable is an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        loadingDrawable = (AnimationDrawable) refreshIcon.getDrawable();
        musicAdapter = new MusicListAdapter();
        musicAdapter.setMaxRecordTime(maxRecordTime);
        onlineTab.setSelected(false);
        localTab.setSelected(true);
        isLocal = true;
        previousTab = selectedTab;
        selectedTab = musicAdapter.getSelectedIndex();
        musicAdapter.setData(localList, previousTab);
        musicAdapter.setOnItemActionListener(new MusicListAdapter.OnItemActionListener() {
            @Override
            public void onPositionChanged(long position) {
                // Dropping the pending tick first keeps only one loop running, so the preview
                // restarts at once from the new offset.
                handler.removeCallbacks(playRunnable);
                startPosition = (int) position;
                handler.postDelayed(playRunnable, 0);
            }

            @Override
            public void onMusicSelected(MusicQuery.MediaEntity entity) {
                startPosition = 0;
                String path = entity.path;

                try {
                    handler.removeCallbacks(playRunnable);
                    // MediaPlayer accepts setDataSource only in its idle state; without this
                    // reset, a second pick would throw IllegalStateException.
                    mediaPlayer.reset();
                    // An empty path clears the selection, leaving the player idle and the complete
                    // button inert.
                    if (path == null || path.isEmpty()) {
                        musicPath = null;
                        selectedEntity = null;
                        return;
                    }

                    retriever.setDataSource(path);
                    String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Throws NumberFormatException if the file reports no duration, which is caught
                    // below together with IOException.
                    long timeLong = Long.parseLong(timeStr);
                    // Example: a 7500 ms track with maxRecordTime 20000 gives maxDuration 7500,
                    // while a 60000 ms track gives 20000.
                    if (timeLong < maxRecordTime) {
                        maxDuration = (int) timeLong;
                    } else {
                        maxDuration = maxRecordTime;
                    }
                    mediaPlayer.setDataSource(path);
                    // prepare() is synchronous, so the player is ready when playRunnable is posted
                    // just below.
                    mediaPlayer.prepare();
                    // Looping keeps sound going if the track ends before the next tick seeks back
                    // to startPosition.
                    mediaPlayer.setLooping(true);
                    handler.postDelayed(playRunnable, 0);
                    musicPath = path;
                    selectedEntity = entity;
                } catch (IOException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        });
        musicList.setAdapter(musicAdapter);
        // Runs last, so the screen opens on the online tab and isLocal is false even though the
        // local tab was set up above.
        onlineTab.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: startPosition 3000 and position 7000 give pausedOffset 4000; with maxDuration
        // 10000, onResume schedules the next restart 6000 ms later, at the window's end.
        if (mediaPlayer.isPlaying()) {
            wasPlaying = true;
            handler.removeCallbacks(playRunnable);
            pausedOffset = mediaPlayer.getCurrentPosition() - startPosition;
            mediaPlayer.pause();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) {
            mediaPlayer.start();
            handler.postDelayed(playRunnable, maxDuration - pausedOffset);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicQuery != null) {
            musicQuery.cancel(true);
        }
        // Pending ticks are removed before release so playRunnable never touches a released
        // player.
        handler.removeCallbacks(playRunnable);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        try {
            // release() declares IOException on this retriever, which is why it is wrapped.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == completeButton) {

            // The event is recorded on every tap, even when nothing is selected and no upload
            // starts.
            EventTracker.track(this, EventTracker.CATEGORY_MUSIC, EventTracker.EVENT_UPLOAD_LOCAL_MUSIC, "上传本地音乐");
            if (selectedEntity != null) {
                // While the upload runs, the loading spinner shows and the button stays disabled;
                // a JSON failure re-enables it, and success ends by finishing the screen.
                new Thread(uploadRunnable).start();
                loadingLayout.setVisibility(View.VISIBLE);
                loadingDrawable.start();
                completeButton.setEnabled(false);
            }
        } else if (v == onlineTab) {
            onlineTab.setSelected(true);
            localTab.setSelected(false);
            isLocal = false;
            previousTab = selectedTab;
            selectedTab = musicAdapter.getSelectedIndex();
            musicAdapter.setData(onlineList, previousTab);
        } else if (v == localTab) {
            onlineTab.setSelected(false);
            localTab.setSelected(true);
            isLocal = true;
            previousTab = selectedTab;
            // Guards the case where this branch runs before initView has created the adapter.
            if (musicAdapter != null) {
                selectedTab = musicAdapter.getSelectedIndex();
                musicAdapter.setData(localList, previousTab);
            }
        }

    }

    /**
     * Keeps the preview to the window from startPosition to startPosition plus maxDuration.
     * Example: start 5000 and maxDuration 8000 play 5000 to 13000, then seek back.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            mediaPlayer.seekTo(startPosition);
            mediaPlayer.start();
            handler.postDelayed(this, maxDuration);
        }
    };

    /**
     * Runs on a worker thread: it reads the whole file into memory, posts it with the current
     * startPosition and the track title, and expects a JSON reply carrying url and icon.
     */
    Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] bytes = FileUtils.readFileBytes(mContext, new File(selectedEntity.path));
            if (bytes.length > 0) {
                LogUtils.d("path:", "not null");
            } else {
                LogUtils.d("path", " null ");
            }
            String url = FileUtils.postBytes(UserUtils.FILE_SERVER_URL + "/music?start=" + startPosition + "&leg=20", bytes, selectedEntity.title);
            JSONObject jsonObject = null;
            try {
                // url holds the server's response text, which is parsed here.
                jsonObject = new JSONObject(url);
                String musicUrl = jsonObject.getString("url");
                String icon = jsonObject.getString("icon");
                Log.e("MusicUrl==", url);
                Message message = new Message();
                // 1240 is the only code uploadHandler acts on; other messages are ignored.
                message.what = 1240;
                Bundle bundle = new Bundle();
                bundle.putString("musicpath", musicUrl);
                bundle.putString("icon", icon);
                message.setData(bundle);
                uploadHandler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
                // View changes must happen on the main thread, so the reset of the loading state
                // is posted through uploadHandler.
                uploadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDrawable.stop();
                        loadingLayout.setVisibility(View.GONE);
                        completeButton.setEnabled(true);
                    }
                });
            }

        }
    };


    /**
     * Created during field initialization on the main thread, so it handles messages on the main
     * looper.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1240) {
                Bundle bundle = msg.getData();
                String strResult = bundle.getString("musicpath");
                String icon = bundle.getString("icon");
                // The presenter answers through showPublishResult; the other view callbacks below
                // are left empty.
                mPresenter.publishMusic(selectedEntity.title, selectedEntity.singer, icon, strResult, null, 1, UserUtils.getCurrentUser(mContext).getId());
            }
        }
    };

    @Override
    public void showPublishResult(MusicBean mMusicBean) {
        // Reuses the launching intent as the result, so the caller also gets back its original
        // extras next to the record, local path and start time.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mSelectMusic", mMusicBean);
        bundle.putString("mucenter_verticalsic_path", musicPath);
        bundle.putInt("music_start_time", startPosition);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }
}
