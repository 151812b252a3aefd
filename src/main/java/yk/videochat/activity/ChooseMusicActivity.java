/*
 * An activity for choosing music. It holds two tabs of song lists in a ViewPager, and a second
 * search panel that replaces those tabs when the search bar is tapped. Search results go through
 * the presenter, come back in showMusicList, and fill the inner MusicAdapter. The `page` field
 * decides whether results replace the list or are added after it. Tapping a song row previews it
 * on the adapter's single MediaPlayer and inserts a child copy just below it. The static
 * ExpandState makes sure only one row is expanded at a time. Buttons open the camera or
 * MusicActivity, and onActivityResult passes the chosen music on to the camera or the publish
 * screen.
 */
package yk.videochat.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yk.videochat.adapter.ItemHolder;
import yk.videochat.adapter.MusicActionListener;
import yk.videochat.adapter.MusicListAdapter.MusicItemMarker;
import yk.videochat.adapter.MusicHolder;
import yk.videochat.adapter.TabPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.ItemData;
import yk.videochat.bean.MusicBean;
import yk.videochat.contract.MusicSearchContract;
import yk.videochat.localdb.MusicCollectDao;
import yk.videochat.presenter.MusicPresenter2;
import yk.videochat.fragment.SearchMusicFragment;
import yk.videochat.model.SearchMusicModel;
import yk.videochat.pk.R;
import yk.videochat.publish.CameraDemo;
import yk.videochat.publish.MusicActivity;
import yk.videochat.publish.PublishActivity;
import app.videochat.utils.FragUtils;
import app.videochat.utils.UserUtils;
import app.videochat.utils.EventTracker;
import app.videochat.utils.ExpandState;
import yk.videochat.view.SwipeRefreshView;

/**
 * Acts as the presenter's search view, the tab adapter's fragment provider, and a refresh and
 * load-more listener; onRefresh and onLoadMore both run the stored keyword search again.
 */
public class ChooseMusicActivity extends BaseActivity<MusicPresenter2, SearchMusicModel> implements
        SwipeRefreshLayout.OnRefreshListener, TabPagerAdapter.FragmentProvider,
        MusicSearchContract.MusicSearchView, SwipeRefreshView.OnLoadMoreListener {


    /**
     * Requested together in one dialog. Every result is checked in
     * onRequestPermissionsResult.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    @BindView(R.id.input_search_content_et)
    TextView inputSearchContentEt;
    @BindView(R.id.search_content_cancel_tv)
    TextView searchContentCancelTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    @BindView(R.id.rl_search_commend)
    RelativeLayout rlSearchCommend;
    /**
     * The editable search box in the second panel. The first text view only opens this panel.
     */
    @BindView(R.id.input_search_content_et1)
    EditText inputSearchContentEt1;
    @BindView(R.id.search_content_cancel_tv1)
    TextView searchContentCancelTv1;
    @BindView(R.id.ll_search_second)
    LinearLayout llSearchSecond;
    @BindView(R.id.rl_search_second)
    RelativeLayout rlSearchSecond;
    @BindView(R.id.bt_cancle)
    Button btCancle;
    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.tv_take_video)
    TextView tvTakeVideo;
    @BindView(R.id.tv_upload_music)
    TextView tvUploadMusic;
    /**
     * The text last read from the search box. Refresh and load-more reuse it, and cancel sets it
     * to empty.
     */
    private String searchKeyword;
    private MediaPlayer mediaPlayer;
    private MusicCollectDao collectDao;
    /**
     * Zero-based page number of the current search. showMusicList replaces the list when it is 0
     * and appends otherwise.
     */
    private int page;
    /**
     * Read from a 222 result, with -1 when the extra is missing, and passed on to PublishActivity.
     */
    private int musicId;
    private TabPagerAdapter tabAdapter;
    private MusicAdapter musicAdapter;
    /**
     * Starts as true, so the buttons work until a permission result reports a denial. Only
     * onRequestPermissionsResult changes it.
     */
    private boolean hasPermission = true;
    /**
     * Set from a 1230 result. It goes to CameraDemo at once and to PublishActivity on a later 222
     * result.
     */
    private MusicBean selectedMusic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_music;
    }

    @Override
    public void initPresenter() {
        // Runtime permissions exist only from API 23. On older versions the request is skipped and
        // hasPermission stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        }
        // Connects the presenter to this view and the model; no search can run until this is done.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        //USING SLIDR FRAMEWORK
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.TOP)
                .edge(true)
                .edgeSize(0.2f)
                .build());

        // Two pages titled hot and my collection. The pages are built on demand through
        // getFragment, via the provider set on the next line.
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), 2, Arrays.asList(getResources().getString(R.string.hot_command), getResources().getString(R.string.my_collection)), this);
        tabAdapter.setFragmentProvider(this);
        vpContent.setAdapter(tabAdapter);
        // Creates one tab for each adapter page, and fixed mode shares the width between the two
        // tabs.
        tabLayout.setupWithViewPager(vpContent);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Tapping the read-only search bar shows the editable search panel and hides the tab
        // content.
        inputSearchContentEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlSearchSecond.setVisibility(View.VISIBLE);
                llSearchContent.setVisibility(View.GONE);

            }
        });
        inputSearchContentEt1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // The keyword is stored on every editor action, but a search starts only on
                // IME_ACTION_SEARCH with non-empty text. Empty text shows a toast instead.
                searchKeyword = inputSearchContentEt1.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (inputSearchContentEt1.getText().toString().length() > 0) {
                        searchMusic(searchKeyword);
                          FragUtils.hideInput(ChooseMusicActivity.this);
                    } else {
                        Toast.makeText(ChooseMusicActivity.this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSearch.setLayoutManager(linearLayoutManager);
        //初始化播放器
        mediaPlayer = new MediaPlayer();

        collectDao = new MusicCollectDao(this);

       // The adapter starts with a null list, so getItemCount is 0 until the first results arrive.
       musicAdapter = new MusicAdapter(this, null, collectDao);
        recyclerViewSearch.setAdapter(musicAdapter);

    }

    /**
     * A new keyword always starts at page 0 with a page size of 10, so its results replace
     * whatever is shown.
     */
    private void searchMusic(String keyword) {
        page = 0;
        mPresenter.searchMusic(keyword, page, 10);
    }

    /**
     * Position 0 or 1 matches the tab titles given above, and the fragment chooses its content
     * from that number.
     */
    @Override
    public Fragment getFragment(int position) {
        return SearchMusicFragment.newInstance(position);
    }

    /**
     * The binding class sends clicks on these four views here.
     */
    @OnClick({R.id.bt_cancle, R.id.search_content_cancel_tv1, R.id.tv_take_video, R.id.tv_upload_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancle:
              finish();
              // No enter animation (0); the closing activity plays activity_out.
              overridePendingTransition(0,R.anim.activity_out);
                break;
            case R.id.search_content_cancel_tv1:

                // Cancelling clears the keyword and the text and empties the list, because a null
                // list gives a count of 0. It pauses any preview and brings back the tab panel.
                searchKeyword = "";
                inputSearchContentEt1.setText("");
                musicAdapter.setMusicList((List<MusicBean>) null);
                musicAdapter.pausePlayer();
                rlSearchSecond.setVisibility(View.GONE);
                llSearchContent.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_take_video:
                EventTracker.onEvent(ChooseMusicActivity.this, EventTracker.EVENT_TAKE_VIDEO, EventTracker.CATEGORY_MUSIC,"开始拍摄视频");
                // If the last permission result had a denial, this shows a toast and asks again
                // only for what is still missing.
                if (hasPermission) {
                    startActivity(new Intent(this, CameraDemo.class));
                    finish();
                }else {
                    ToastUtil.showToast(this, getString(R.string.need_permission));
                    requestPermissionsIfNeeded();
                }

                break;
            case R.id.tv_upload_music:
                if (hasPermission) {
                    // Request code 1230 comes back in onActivityResult, which sends the chosen
                    // music to the camera.
                    startActivityForResult(new Intent(this, MusicActivity.class),1230);
                } else {
                    ToastUtil.showToast(this, getString(R.string.need_permission));
                    requestPermissionsIfNeeded();
                }

                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsIfNeeded() {
        // Collects only the permissions not yet granted. For example, if only CAMERA is granted,
        // the other three are asked for. If all are granted, no dialog opens and hasPermission
        // keeps its value.
        List<String> requestList = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permission);
            }
        }
        if (requestList.size() > 0) {
            // Request code 1001 is the code onRequestPermissionsResult checks for.
            requestPermissions(requestList.toArray(new String[requestList.size()]), 1001);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview sound when the screen leaves the foreground. pausePlayer does nothing
        // if nothing is playing.
        musicAdapter.pausePlayer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // Every result is checked. An empty result, such as a cancelled dialog, counts as
            // granted.
            boolean denied = false;
            // One denied entry is enough: for grants of [GRANTED, DENIED], denied becomes true and
            // both buttons are blocked.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                ToastUtil.showToast(this, getString(R.string.need_permission));
                hasPermission = false;
            } else {
                hasPermission = true;
            }
        }
    }

    @Override
    public void showMusicList(List<MusicBean> data) {
        // Page 0 comes from a new search or a refresh and replaces the list. After onLoadMore sets
        // page to 1, the next 10 items are added below the current rows.
        if (page == 0) {
            musicAdapter.setMusicList(data);
        } else {
            musicAdapter.appendMusic(data);
        }
    }

    /**
     * The contract's loading and error callbacks have no body here; results reach the screen only
     * through showMusicList.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses before release, because after release the adapter's player can no longer be used.
        musicAdapter.pausePlayer();
        musicAdapter.player.release();
        // The expanded song is static state: the next visit starts with none expanded.
        ExpandState.clear();
    }

    /**
     * A flat list that mixes parent rows (type 0) with child rows (type 1). A child is a copy of a
     * parent inserted right below it, and each MusicBean's type field decides how its row is
     * built.
     */
    public class MusicAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<MusicBean> musicList;
        private LayoutInflater inflater;
        private MusicItemMarker itemMarker;
        /**
         * One player shared by all rows, so only one preview sounds at a time. Each new preview
         * resets it first.
         */
        private MediaPlayer player = new MediaPlayer();
        private MusicCollectDao collectDao;
        /**
         * Passed to every parent row's bind. It adds the child row when a song is expanded and
         * removes it when the song collapses.
         */
        private MusicActionListener listener = new MusicActionListener() {

            @Override
            public void onMusicSelected(MusicBean bean) {

                // findPositionById returns the first match, which is the parent because its child
                // sits after it. So pos + 1 puts the copy directly below the tapped row.
                int pos = findPositionById(bean.getId());
                bean = copyMusic(bean);
                if (bean == null) {
                    return;
                }
                insertItem(bean, pos + 1);
                if (pos == musicList.size() - 2) {
                    MusicItemMarker marker = itemMarker;
                }
            }

            @Override
            public void onMusicRemoved(MusicBean bean) {
                // Removes the child row after the parent; does nothing if the song is not in this
                // list or has no child row here.
                int pos = findPositionById(bean.getId());
                // The play flag is cleared before the checks, so it is reset even when there is no
                // child row to remove.
                bean.setPlay(false);
                if (pos < 0 || pos + 1 >= musicList.size() || musicList.get(pos + 1).getType() != 1) {
                    return;
                }
                // Rebinds the parent so its icon reads the cleared play flag, then removes the
                // child below it.
                notifyItemChanged(pos);
                removeItem(pos + 1);
            }
        };


        public MusicAdapter(Context context, List<MusicBean> musicList, MusicCollectDao collectDao) {

            this.context = context;
            this.musicList = musicList;
            this.inflater = LayoutInflater.from(context);
            this.collectDao = collectDao;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 gets the parent layout with MusicViewHolder, type 1 the child layout with
            // MusicHolder, and any other type also gets the parent layout.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemHolder) holder, position);
        }

        public ItemHolder createHolder(ViewGroup parent, int viewType) {

            ItemHolder holder = null;
            View view = null;
            int type = viewType;
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                    holder = new MusicViewHolder(context, view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.recycleview_item_child, parent, false);
                    holder = new MusicHolder(context,view);
                    break;
                default:
                    view = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                    holder = new MusicViewHolder(context, view);
                    break;
            }
            return holder;
        }

        public void bindHolder(ItemHolder holder, int position) {
            // The type is looked up again from the bean at this position, so the cast matches the
            // holder createHolder made for the same type.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    ((MusicViewHolder) holder).bind(musicList.get(position), position, listener);
                    break;
                case 1:
                    ((MusicHolder) holder).bindMusic(musicList.get(position),position);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty; this is how the adapter starts and how cancel clears
            // it.
            return null == musicList ? 0 : musicList.size();
        }

        @Override
        public int getItemViewType(int position) {

            // 0 marks a search result row and 1 marks a child copy made by copyMusic.
            return (musicList.get(position)).getType();
        }

        public void insertItem(MusicBean musicData, int pos) {
            // The list is changed before the notify so that RecyclerView sees the new size; pos
            // must be between 0 and size.
            musicList.add(pos, musicData);
            notifyItemInserted(pos);
        }

        protected void removeItem(int pos) {
            musicList.remove(pos);
            notifyItemRemoved(pos);
        }

        protected int findPositionById(int musicId) {

            // Linear scan that returns the first index with a matching id, or -1 if there is none.
            for (int i = 0; i < musicList.size(); i++) {

                if (musicId == ((musicList.get(i)).getId())) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Copies only the name, id, url and icon; author and duration are left unset. Type 1 makes
         * the copy a child row.
         */
        private MusicBean copyMusic(MusicBean src) {
            Log.e("musicben ===",src.toString());
            MusicBean music = new MusicBean();
            music.setName(src.getName());
            music.setId(src.getId());
            music.setUrl(src.getUrl());
            music.setIcon(src.getIcon());
            music.setType(1);
            return music;
        }

        public void setMusicList(List<MusicBean> musicList) {

            // Keeps the given list itself rather than a copy, and then redraws every row. null is
            // allowed and means empty.
            this.musicList = musicList;
            notifyDataSetChanged();
        }

        public void appendMusic(List<MusicBean> musics) {
            // A list must already be set. The range starts at the old size: with 20 rows plus 10
            // new ones, the notify covers positions 20 to 29.
            musicList.addAll(musics);
            notifyItemRangeInserted(musicList.size() - musics.size(), musics.size());
        }

        private void pausePlayer() {
            // pause keeps the playback position and is called only while playing.
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        /**
         * A parent row. Each bind looks its views up again and sets the play icon, text, cover,
         * favourite state and tap handling from the bean.
         */
        class MusicViewHolder extends ItemHolder implements View.OnClickListener {

            private View itemView;
            private Context context;
            private ItemData itemData;
            private RelativeLayout container;
            private ImageView leftText;
            private ImageView collectIcon;

            public MusicViewHolder(Context context, View itemView) {
                super(itemView);
                this.context = context;
                this.itemView = itemView;
            }

            public void bind(final MusicBean music, final int position, final MusicActionListener listener) {
                container = (RelativeLayout) itemView.findViewById(R.id.container);
                leftText = (ImageView) itemView.findViewById(R.id.parent_left_text);
                final ImageView playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
                final AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView)itemView.findViewById(R.id.loadingView);
                // The icon follows the bean's play flag, so a rebind after onMusicRemoved shows
                // the play image.
                if (music.isPlay()) {
                    playIcon.setImageResource(R.mipmap.pause);
                } else {
                    playIcon.setImageResource(R.mipmap.play1);
                }
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvName.setText(music.getName());
                TextView tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
                tvAuthor.setText(music.getAuthor());
                TextView tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
                tvDuration.setText(music.getDuration());

                // Loads the cover with Glide; the default music image shows both while loading and
                // on error.
                Glide.with(context).load(music.getIcon()).placeholder(R.mipmap.music).error(R.mipmap.music).centerCrop().into(leftText);

                leftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                collectIcon = (ImageView) itemView.findViewById(R.id.iv_collect);
                collectDao = new MusicCollectDao(context);
                // Favourite state is read on each bind for the current user's id, so a recycled
                // row shows the state of its new song.
                if (collectDao.isMusicCollected(music.getId(), UserUtils.getUser(context).getId())) {
                    collectIcon.setImageResource(R.mipmap.collected);
                } else {
                    collectIcon.setImageResource(R.mipmap.collection);
                }
                collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.onEvent(ChooseMusicActivity.this, EventTracker.EVENT_COLLECT_MUSIC, EventTracker.CATEGORY_MUSIC,"收藏音乐");
                        // Each tap checks the local database again and then updates it, the icon
                        // and the server call together, without waiting for the presenter.
                        if (!collectDao.isMusicCollected(music.getId(), UserUtils.getUser(context).getId())) {
                            collectDao.insertMusic(music);
                            collectIcon.setImageResource(R.mipmap.collected);
                            mPresenter.collectMusic(UserUtils.getUser(context).getId(),music.getId());
                        } else {
                            collectDao.deleteMusic(music.getId(), UserUtils.getUser(context).getId());
                            collectIcon.setImageResource(R.mipmap.collection);
                            mPresenter.removeCollectMusic(UserUtils.getUser(context).getId(),music.getId());

                        }

                    }
                });

                // Tapping the row starts a preview and expands it, or collapses it if it is
                // already expanded.
                this.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(ChooseMusicActivity.this, EventTracker.EVENT_PREVIEW_MUSIC, EventTracker.CATEGORY_MUSIC,"试听音乐");

                        if (listener == null) {
                            return;
                        }
                        itemData = new ItemData();
                        // collapse the previously expanded item if another one was tapped
                        if (ExpandState.items.size() > 0 && (ExpandState.items.get(0).getDataBean().getId() != music.getId())) {
                            listener.onMusicRemoved(ExpandState.items.get(0).getDataBean());

                            ExpandState.items.get(0).getDataBean().setExpand(false);
                            // The arrow inside the stored row view turns back from 90 to 0
                            // degrees.
                            View arrear = ExpandState.items.get(0).getView().findViewById(R.id.expend);
                            animateRotation(90f, 0, arrear);
                            // Cleared before this tap records its own row further down, so at most
                            // one entry remains.
                            ExpandState.clear();

                        }

                        // A second tap on an expanded row collapses it and stops any playback or
                        // pending load.
                        if (music.isExpand()) {
                            listener.onMusicRemoved(music);
                            ExpandState.clear();
                            music.setExpand(false);
                            try {
                                if (player != null) {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    player.reset();
                                    music.setPlay(false);
                                    playIcon.setImageResource(R.mipmap.play1);
                                    playIcon.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.INVISIBLE);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {


                            try {
                                if (player != null) {
                                    // reset returns the player to idle so a new source can be set.
                                    // prepareAsync loads without blocking the UI, and the spinner
                                    // replaces the icon until onPrepared.
                                    player.reset();
                                    player.setDataSource(music.getUrl());
                                    player.prepareAsync();
                                    playIcon.setVisibility(View.GONE);
                                    loadingView.setVisibility(View.VISIBLE);
                                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            // Back closed the picker, or a turn of the phone replaced it, while the song loaded: it isn't played.
                                            if (isFinishing() || isDestroyed()) return;
                                            player.start();
                                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    // When the song ends, only the icon goes back to the
                                                    // play image.
                                                    playIcon.setImageResource(R.mipmap.play1);
                                                }
                                            });
                                            music.setPlay(true);
                                            playIcon.setImageResource(R.mipmap.pause);
                                            playIcon.setVisibility(View.VISIBLE);
                                            loadingView.setVisibility(View.INVISIBLE);

                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // The child row is inserted whether or not playback setup threw an
                            // error.
                            listener.onMusicSelected(music);

                            // Records the bean and row view so that tapping another row can
                            // collapse this one.
                            itemData.setDataBean(music);
                            itemData.setView(v);
                            ExpandState.add(itemData);
                            music.setExpand(true);
                        }


                    }
                });

            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            private void animateRotation(float start, float end, final View view) {

                // Turns the view from start to end degrees over 500 ms, slowing down towards the
                // end. Below API 11 nothing changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
                    valueAnimator.setDuration(500);
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            view.setRotation((float) animator.getAnimatedValue());
                        }
                    });
                    valueAnimator.start();
                }
            }

            @Override
            public void onClick(View view) {
                view.getId();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222: forwards the editor output, selectedMusic and musicId to PublishActivity, and this
        // activity stays open.
        if (requestCode == 222 && resultCode == RESULT_OK) {

            String videoPath = data.getStringExtra("project_json_path");

            String thumbnail = data.getStringExtra("svideo_thumbnail");
            // -1 when the result has no musicId extra.
            musicId = data.getIntExtra("musicId", -1);


            Intent intent = new Intent(this, PublishActivity.class);
            intent.putExtra("svideo_thumbnail", thumbnail);
            intent.putExtra("project_json_path", videoPath);
            intent.putExtra("publish_musicBean",selectedMusic);
            intent.putExtra("musicId", musicId);

            startActivity(intent);


        }
        if (requestCode == 1230 && resultCode == RESULT_OK) {

            // The path key is read exactly as MusicActivity's result sets it, and the start time
            // defaults to 0.
            String filePath = data.getExtras().getString(
                    "mucenter_verticalsic_path");
            int musicTime = data.getExtras().getInt(
                    "music_start_time", 0);

            // Kept in a field so that a later 222 result can also send it on.
            selectedMusic = (MusicBean) data.getSerializableExtra("mSelectMusic");
            Log.e("musicpath==",filePath);

            Intent intent = new Intent(mContext, CameraDemo.class);
            intent.putExtra("mucenter_verticalsic_path", filePath);
            intent.putExtra("music_start_time", musicTime);
            intent.putExtra("publish_musicBean",selectedMusic);
            startActivity(intent);
            // Closes this activity, so returning from the camera skips the picker.
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh runs the current keyword again from page 0, which replaces the list.
        page = 0;
        mPresenter.searchMusic(searchKeyword, page, 10);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page, which is appended. The first load-more after a search asks for
        // page 1.
        page++;
        mPresenter.searchMusic(searchKeyword, page, 10);
    }


}
