/*
 * Shows a three-column grid of videos that share one background track, under a header that
 * previews either that track or, when no music id was passed in, the cached source video itself.
 * The presenter fetches pages of ten videos and the track details, then calls back into
 * showVideoList, showMusicInfo and showErrorTip. The page and loadingMore fields tie each reply to
 * the refresh or load-more that asked for it. The header's play button drives the MediaPlayer for
 * a known track, or the VideoView for the source video. The record button either opens the
 * recorder with the loaded track, or first posts the video's details on a worker thread and passes
 * the decrypted reply back to the main thread through a Handler.
 */
package yk.videochat.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoMusicContract;
import yk.videochat.model.SearchVideobyMusicModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.SearchPresenter;
import yk.videochat.publish.CameraDemo;
import app.videochat.utils.CacheManager;
import app.videochat.utils.DigitUtils;
import app.videochat.utils.HttpPoster;
import app.videochat.utils.TripleDesCipher;
import app.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.SwipeRefreshView;

/**
 * 查询拥有同一背景音乐的视频
 */
public class SearchVideoByMusicActivity extends BaseActivity<SearchPresenter, SearchVideobyMusicModel> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, VideoMusicContract.VideoMusicView, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.banner_left)
    TextView banner_left;
    @BindView(R.id.recyclerView_video)
    RecyclerView recyclerViewVideo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    @BindView(R.id.iv_take)
    ImageView ivTake;

    /**
     * Zero-based page index sent with each request for ten items. onLoadMore raises it before
     * asking and showErrorTip lowers it again when that request fails. A reply while it is 0
     * replaces the whole list.
     */
    private int page = 0;
    /**
     * True only while a load-more request is outstanding, so showErrorTip rolls back page only in
     * that case.
     */
    private boolean loadingMore;
    /**
     * Zero when the intent carried no musicId extra. That value switches the header, playback and
     * record button over to the cached source video, and makes refresh and load-more do nothing.
     */
    private int musicId;// 音乐的id
    private ImageView headerImage;
    private TextView musicNameText;
    private TextView usageCountText;
    private ImageView playButton;
    private VideoView videoPlayer;
    private MediaPlayer audioPlayer;
    private BaseQuickAdapter<VideoEntity> adapter;
    /**
     * Read from the weak cache entry videoBean; it stays null if that entry is already gone.
     */
    private VideoEntity videoEntity;
    private View headerView;
    /**
     * Set by showMusicInfo or by the handler after downloadTask. While it is null, the play button
     * does not start any audio.
     */
    private MusicBean music;
    private AVLoadingIndicatorView loadingView;
    private boolean permissionGranted = true;/*是否有摄像头、录音等权限*/
    /**
     * On Android M and later these are checked before recording, and every one not yet granted
     * goes into a single request.
     */
    private static final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The header lives inside the adapter, not the activity layout, so its views are looked up
        // here from the inflated music_header rather than bound as fields.
        headerView = getLayoutInflater().inflate(R.layout.music_header, null);
        videoPlayer = headerView.findViewById(R.id.video_player);
        playButton = headerView.findViewById(R.id.iv_play);
        loadingView = headerView.findViewById(R.id.loadingView);
        playButton.setOnClickListener(this);
        audioPlayer = new MediaPlayer();
        headerImage = headerView.findViewById(R.id.iv_header);
        musicNameText = headerView.findViewById(R.id.tv_name);
        usageCountText = headerView.findViewById(R.id.tv_num);
        // With a music id, the first page (index 0, size 10) and the track details are requested
        // together. Otherwise the header shows the source video's avatar and uploader name, with a
        // usage count of 1.
        musicId = getIntent().getIntExtra("musicId", 0);
        Object weak = CacheManager.getInstance().getWeak("videoBean");
        if (weak != null) {
            videoEntity = (VideoEntity) weak;
        }
        if (musicId != 0) {
            mPresenter.getVideoList(UserUtils.getUser(mContext).getId(), musicId, 0, 10);
            mPresenter.getMusicInfo(musicId);
        } else if (videoEntity != null) {
            //原创
            Glide.with(mContext).load(videoEntity.getAvatar())
                    .error(R.mipmap.music)
                    .centerCrop()
                    .into(headerImage);
            musicNameText.setText(videoEntity.getUsername());
            usageCountText.setText(getResources().getString(R.string.user_num, 1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchvideomusic;
    }

    @Override
    public void initView() {
        // Lets the user close the page by swiping from the left 40% of the screen edge.
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.4f).scrimEndAlpha(0f).scrimStartAlpha(1f).build());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        banner_left.setOnClickListener(this);
        ButterKnife.bind(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewVideo.setLayoutManager(gridLayoutManager);
        // Each cell shows the cover and play count. Tapping a cell stores the adapter's whole list
        // under videoListInfo and opens LittleVideoAvtivity with position - 1 as the index into
        // that list.
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_littlevideo_list, null) {

            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                bind(helper, item, position);
            }

            /**
             * 绑定视图
             *
             * @param helper            helper
             * @param item              item
             */
            protected void bind(BaseViewHolder helper, VideoEntity item, int position) {
                // Image and count loading are skipped for a null item, such as the seed entry
                // added when the cache held no source video.
                if (item != null) {
                    Glide.with(mContext).load(item.getPreurl()).centerCrop().into((ImageView) helper.getView(R.id.iv_cover));
                    helper.setText(R.id.tv_play_num, getString(R.string.play_num, "" + item.getLookNum()));
                }
                helper.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CacheManager.getInstance().put("videoListInfo", adapter.getData());
                        Intent intent = new Intent(SearchVideoByMusicActivity.this, LittleVideoAvtivity.class);
                        CacheManager.getInstance().put("videoListInfo", adapter.getData());
                        intent.putExtra("position", position - 1);
                        intent.putExtra("loadmore", false);
                        startActivity(intent);
                    }
                });
            }
        };
        adapter.addHeaderView(headerView);
        // Seeds the list with the source video, so the grid has one cell before any reply arrives.
        // When a music id is present, this seed is the entry that showVideoList removes on page 0.
        adapter.add(videoEntity);
        recyclerViewVideo.setAdapter(adapter);
    }

    @Override
    public void showVideoList(List<VideoEntity> videoList) {
        // Page 0 is the first load or a pull-to-refresh: the entry at index 0 is dropped and the
        // data is replaced. Later pages are appended and end the load-more state.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            adapter.remove(0);
            adapter.setNewData(videoList);
        } else {
            refreshLayout.setLoading(false);
            loadingMore = false;
            adapter.addData(videoList);
        }
    }

    @Override
    public void showMusicInfo(MusicBean musicInfo) {
        // Kept so the play and record buttons can use the track. The header then switches to the
        // track's icon, falling back to the music placeholder if the load fails.
        music = musicInfo;
        Glide.with(mContext).load(musicInfo.getIcon())
                .error(R.mipmap.music)
                .centerCrop()
                .into(headerImage);
        musicNameText.setText(musicInfo.getName());
        usageCountText.setText(getResources().getString(R.string.user_num, musicInfo.getUsenum()));
    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed load-more is undone. The flag is cleared, page steps back so the next
        // load-more asks for the same page again, and the footer spinner stops.
        if (loadingMore) {
            loadingMore = false;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onClick(View v) {
        // With a music id, the button toggles the track in audioPlayer; without one, it toggles
        // the source video in videoPlayer.
        if (v.getId() == R.id.iv_play) {

            if (musicId != 0) {
                // stop leaves the MediaPlayer stopped, so the next start goes through reset,
                // setDataSource and prepareAsync again.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    playButton.setImageResource(R.mipmap.play1);
                } else if (music != null) {
                    audioPlayer.reset();
                    // The button hides and the spinner shows until onPrepared. There playback
                    // starts and the icon switches to pause; on completion the icon returns to
                    // play.
                    playButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    try {
                        if (music != null) {
                            audioPlayer.setDataSource(music.getUrl());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            audioPlayer.start();
                            playButton.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.INVISIBLE);
                            playButton.setImageResource(R.mipmap.pause);
                            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playButton.setImageResource(R.mipmap.play1);
                                }
                            });
                        }
                    });
                    // Prepares without blocking the main thread, and the onPrepared listener set
                    // above fires once the stream is ready.
                    audioPlayer.prepareAsync();
                }
            } else {//播放视频
                // setVideoPath begins loading, and the same spinner-then-pause sequence runs
                // through the VideoView's prepared listener.
                if (videoPlayer.isPlaying()) {
                    playButton.setImageResource(R.mipmap.play1);
                    videoPlayer.stopPlayback();
                } else if (videoEntity != null) {
                    videoPlayer.setVideoPath(videoEntity.getUrl());
                    playButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                        videoPlayer.start();
                        playButton.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.INVISIBLE);
                        playButton.setImageResource(R.mipmap.pause);
                        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playButton.setImageResource(R.mipmap.play1);
                            }
                        });
                        }
                    });
                }

            }
        } else if (v.getId() == R.id.banner_left) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Stops both players whenever the page leaves the foreground, for example when the
        // recorder or the video player opens on top of it.
        super.onPause();
        audioPlayer.stop();
        videoPlayer.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Only the MediaPlayer is released here, and its field is set to null. The null check
        // makes a repeated call do nothing.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only when there is a track to query. Resetting page to 0 makes
        // showVideoList replace the list.
        if (musicId != 0) {
            loadingMore = false;
            page = 0;
            mPresenter.getVideoList(UserUtils.getUser(mContext).getId(), musicId, page, 10);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after pages 0 and 1 have loaded, load-more asks for page 2 with size 10. If
        // that request fails, showErrorTip sets page back to 1.
        if (musicId != 0) {
            page++;
            loadingMore = true;
            mPresenter.getVideoList(UserUtils.getUser(mContext).getId(), musicId, page, 10);
        }
    }

    @OnClick(R.id.iv_take)
    public void onViewClicked() {
        // The permission request is sent without waiting for the answer. The login check follows
        // straight after, and a logged-out user gets the login dialog instead of the recorder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
        if (!UserUtils.isLogin(this)) {
            showLoginDialog();
            return;
        }
        // Without a music id, a track is first requested for the source video on a worker thread,
        // and the handler then opens CameraDemo. With a music id, CameraDemo opens at once with
        // music, which is still null if showMusicInfo has not run yet.
        if (musicId == 0) {
            new Thread(downloadTask).start();
        } else {
            Intent intent = new Intent(this, CameraDemo.class);
            intent.putExtra("publish_musicBean", music);
            startActivity(intent);
        }
    }

    /**
     * 登陆dialog
     */
    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * sdk 相机、录音、存储等权限判断
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        // Collects only the permissions not yet granted and asks for them in one request with code
        // 1001. Nothing is requested when all four are already held.
        List<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(mContext, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }
        if (requestPermissions.size() > 0) {
            requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // Only grantResults[0], the first permission that was asked for, decides the flag.
            // Denying it also shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToast(mContext, getString(R.string.need_permission));
                permissionGranted = false;
            } else {
                permissionGranted = true;
            }
        }
    }

    /*为原创视频请求音乐信息*/
    Runnable downloadTask = new Runnable() {
        // Set on the worker thread before being copied into the message. If the request or
        // decryption throws, it keeps its earlier value, which is null on the first run.
        public String result;

        @Override
        public void run() {
            String url = "";
            // Returns without sending any message when there is no source video, so nothing opens.
            if (videoEntity == null) {
                return;
            }
            String icon = videoEntity.getAvatar();
            if (videoEntity != null) {
                 url = videoEntity.getUrl();
            }
            String seqUrl = url.substring(url.indexOf("/", 9) + 1);
            String name = videoEntity.getUsername();
            int uid = videoEntity.getUserId();
            String pid = videoEntity.getId();
            String requestUrl = UserUtils.BASE_URL + "/seqara?name=" + name + "&url=" + seqUrl + "&uid=" + uid + "&pid=" + pid + "&icon=" + icon;
            // Double quotes are stripped from the reply body before it is decrypted with the key
            // pair from DigitUtils.
            try {
                //获取http响应结果
                String decryptedData = HttpPoster.post(requestUrl, null);
                //解密相应结果
                result = TripleDesCipher.decrypt(decryptedData.replace("\"", ""), DigitUtils.generateKey(true), DigitUtils.generateMiddleKey(true));
            } catch (Exception e) {
                e.printStackTrace();//获取http响应数据失败
            }
            //更新ui
            Message msg = new Message();
            // The decrypted text, or null, travels in a Bundle under value, so the handler can
            // parse it on the main thread.
            Bundle data = new Bundle();
            data.putString("value", result);
            msg.setData(data);
            handler.sendMessage(msg);

        }
    };
    /**
     * Created as a field while the activity is constructed, so it runs on the main thread's
     * looper, where starting an activity is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Back closed the page before the sound came back as music: the recorder isn't opened.
            if (isFinishing()) return;
            Bundle data = msg.getData();
            String val = data.getString("value");
            // Parses the reply as a ResutBean wrapping a MusicBean. Gson returns null for a null
            // string, and in that case music keeps its previous value before CameraDemo opens.
            ResutBean<MusicBean> resultBean = new GsonBuilder().create().fromJson(val, new TypeToken<ResutBean<MusicBean>>() {
            }.getType());
            if (resultBean != null) {
                music = resultBean.getData();
            }
            Intent intent = new Intent(SearchVideoByMusicActivity.this, CameraDemo.class);
            intent.putExtra("publish_musicBean", music);
            startActivity(intent);
        }
    };
}
