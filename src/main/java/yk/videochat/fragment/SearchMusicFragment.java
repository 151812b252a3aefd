/*
 * Shows a list of songs: a paged "hot" list fetched ten at a time from the presenter when the tag
 * argument is 0, or the logged-in user's collected songs for any other tag. Requests start in
 * initPresenter and in the refresh, load-more and visibility callbacks. Results come back through
 * showHotMusic, showCollectMusic or showErrorTip, which use page to decide whether to replace or
 * append the adapter's list. Tapping a song row streams it through the one MediaPlayer owned by
 * the adapter and inserts a child row under it, while the static ExpandState list tracks the
 * expanded row. Lifecycle callbacks pause that player, and onDestroy releases it.
 */
package yk.videochat.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import yk.videochat.adapter.ExpandableAdapter;
import yk.videochat.adapter.ItemHolder;
import yk.videochat.adapter.MusicActionListener;
import yk.videochat.adapter.MusicHolder;
import yk.videochat.base.BaseFragment;
import yk.videochat.bean.ItemData;
import yk.videochat.bean.MusicBean;
import yk.videochat.contract.HotMusicContract.HotMusicView;
import yk.videochat.localdb.MusicCollectDao;
import yk.videochat.model.HotMusicModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.MusicPresenter;
import app.videochat.utils.ExpandState;
import app.videochat.utils.UserUtils;
import yk.videochat.view.SwipeRefreshView;

public class SearchMusicFragment extends BaseFragment<MusicPresenter, HotMusicModel>
        implements SwipeRefreshLayout.OnRefreshListener, HotMusicView, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.follower_recycleview)
    RecyclerView followerRecycleview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Set in onCreateView from ButterKnife.bind and used in onDestroyView to clear the bound view
     * fields.
     */
    Unbinder unbinder;

    /**
     * Zero-based index of the hot-music page last requested. Load-more raises it before the
     * request and showErrorTip lowers it if that request fails, so a failed page 3 leaves page at
     * 2 and the next load-more asks for 3 again.
     */
    private int page = 0;
    /**
     * True only while a hot-music load-more request is in flight; showErrorTip uses it to tell a
     * failed load-more from a failed first page.
     */
    private boolean loadingMore;
    private MusicCollectDao collectDao;
    /**
     * 0 selects the hot-music list and any other value selects the collected list; it stays 0 when
     * no arguments are set.
     */
    private int tag;
    private MusicAdapter musicAdapter;

    /**
     * Puts the tag in the arguments bundle so onCreate can read it back, also when the fragment is
     * recreated.
     */
    public static SearchMusicFragment newInstance(int tag) {
        SearchMusicFragment f = new SearchMusicFragment();
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tag = args.getInt("tag");
        }
    }

    @Override
    public void initPresenter() {

        collectDao = new MusicCollectDao(getContext());
        mPresenter.setVM(this, mModel);
        // The first request always asks for page 0 with ten items, so its answer goes through the
        // replacing branch of showHotMusic or showCollectMusic.
        if (tag == 0) {
            mPresenter.loadHotMusic(page, 10);
        } else {
           loadCollectMusic();
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_people;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(10);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        followerRecycleview.setLayoutManager(manager);

        // The adapter starts with a null list, so getItemCount reports 0 until setMusicList
        // supplies data.
        musicAdapter = new MusicAdapter(getContext(),null, collectDao);
        followerRecycleview.setAdapter(musicAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed load-more is rolled back: the flag is cleared, page steps back and the
        // footer spinner stops; a failed page-0 request changes nothing on screen.
        if (loadingMore) {
            loadingMore = false;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void showCollectMusic(List<MusicBean> data) {
        // For the collected list, each received song is also written to the local collection table
        // that ParentViewHolder reads to draw the collect icon.
        if (tag != 0) {
            for (int i = 0; i < data.size(); i++) {
                collectDao.insertMusic(data.get(i));
            }
        }
        // page changes only for the hot list, so the collected list always takes this branch and
        // replaces the whole list; a null or empty answer shows the no-data panel.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            musicAdapter.setMusicList(data);
            if (data == null || data.size() == 0) {
                rlNodata.setVisibility(View.VISIBLE);
                ivNodata.setImageResource(R.mipmap.nodata_search);
                tvNodata.setText(getResources().getString(R.string.search_no_data));
            } else {
                rlNodata.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setLoading(false);
            musicAdapter.appendMusic(data);
        }
    }

    @Override
    public void showHotMusic(List<MusicBean> data) {
        // Page 0 arrives from the first load, from refresh and from the visibility callback, and
        // replaces the list; later pages are appended and end the load-more state.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            musicAdapter.setMusicList(data);
            if (data == null || data.size() == 0) {
                rlNodata.setVisibility(View.VISIBLE);
                ivNodata.setImageResource(R.mipmap.nodata_search);
                tvNodata.setText(getResources().getString(R.string.search_no_data));
            } else {
                rlNodata.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setLoading(false);
            loadingMore = false;
            musicAdapter.appendMusic(data);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Pull-to-refresh restarts the hot list at page 0, or reloads the collected list, whose answer
     * always replaces the shown rows.
     */
    @Override
    public void onRefresh() {
        if (tag == 0) {
            loadingMore = false;
            page = 0;
            mPresenter.loadHotMusic(page, 10);
        } else {
           loadCollectMusic();
        }
    }

    /**
     * For the hot list the next page is requested; for example, after the first page, page becomes
     * 1 and the presenter is asked for page 1 of size 10. The collected list has no paging, so
     * load-more reloads it.
     */
    @Override
    public void onLoadMore() {
        if (tag == 0) {
            page++;
            loadingMore = true;
            mPresenter.loadHotMusic(page, 10);
        } else {
            loadCollectMusic();
        }
    }

    private void loadCollectMusic() {
        // -1 is used as the user id when nobody is logged in.
        int id = UserUtils.getLoginUser(mContext) == null ? -1 : UserUtils.getLoginUser(mContext).getId();
        mPresenter.loadCollectMusic(id);
    }

    /**
     * Pauses, releases and nulls the adapter's player; the null checks in pausePlayer and in the
     * row click handler then skip any later use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        musicAdapter.pausePlayer();
        musicAdapter.player.release();
        musicAdapter.player = null;
    }

    /**
     * Playback is paused when the fragment is hidden; showing it again does not resume it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("releasePlayer==","onHidedenChange");
        if (hidden) {
            musicAdapter.pausePlayer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only once the view exists; when the page stops being visible, the list is requested
        // again from its start and playback is paused.
        if (getView() != null) {
            if (!isVisibleToUser) {
                if (tag == 0) {
                    loadingMore = false;
                    page = 0;
                    mPresenter.loadHotMusic(page, 10);
                } else {
                    loadCollectMusic();
                }

                musicAdapter.pausePlayer();
            }
        }
    }

    /**
     * Pausing here keeps a song from playing after the fragment leaves the foreground; onResume
     * does not restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        musicAdapter.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        musicAdapter.pausePlayer();
    }

    /**
     * Flat list in which a song row (type 0) may be followed by one child row (type 1) copied from
     * it. Row types come from MusicBean.getType, the expand listener inserts and removes the child
     * rows, and every row shares the single player field.
     */
    public class MusicAdapter extends  RecyclerView.Adapter {

        private Context context;
        private List<MusicBean> musicList;
        private LayoutInflater inflater;
        private MusicCollectDao collectDao;
        /**
         * Created together with the adapter, paused by the fragment callbacks and released when
         * the fragment is destroyed.
         */
        private MediaPlayer player = new MediaPlayer();
        private ExpandableAdapter.OnScrollToListener scrollListener;

        /**
         * The cast holds because createHolder only returns ItemHolder subclasses.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public MusicAdapter(Context context, List<MusicBean> musicList, MusicCollectDao dao) {
            this.context = context;
            this.musicList = musicList;
            this.inflater = LayoutInflater.from(context);
            this.collectDao = dao;
        }

        /**
         * Type 0 and any unknown type inflate a song row; type 1 inflates a child row handled by
         * MusicHolder.
         */
        public ItemHolder createHolder(ViewGroup parent, int viewType) {
            ItemHolder holder;
            View v;
            switch (viewType) {
                case 0: //parent holder:
                    v = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                    holder = new ParentViewHolder(context, v);
                    break;
                case 1:
                    v = inflater.inflate(R.layout.recycleview_item_child, parent, false);
                    holder = new MusicHolder(context, v);
                    break;

                default:
                    v = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                    holder = new ParentViewHolder(context, v);
                    break;
            }
            return holder;
        }


        /**
         * Rows whose type is neither 0 nor 1 are not bound here.
         */
        public void bindHolder(ItemHolder holder, int position) {
            switch (getItemViewType(position)) {
                case 0:
                    ((ParentViewHolder) holder).bindParent(musicList.get(position), position,expandListener);
                    break;
                case 1:
                    ((MusicHolder) holder).bindMusic(musicList.get(position), position);
                    break;
            }
        }

        /**
         * Inserts or removes the child row directly below a song row; the song row's click handler
         * calls it.
         */
        private MusicActionListener expandListener = new MusicActionListener() {

            @Override
            public void onMusicSelected(MusicBean dataBean) {
                Log.e("onExpandChildren===","onExpandChildren");
                // The child copy has the same id as its parent but sits after it, so the search
                // from index 0 still finds the parent; with the parent at 4, the child goes in at
                // 5.
                int parentPos = findPositionById(dataBean.getId());
                MusicBean musicBean = copyMusic(dataBean);
                if (null == musicBean) return;

                insertItem(musicBean, parentPos + 1);

                if (parentPos == musicList.size() - 2) {
                    ExpandableAdapter.OnScrollToListener scrollTo = scrollListener;
                }

            }

            @Override
            public void onMusicRemoved(MusicBean dataBean) {

                // Removes the child row after the parent; does nothing if the song is not in this
                // list or has no child row here.
                int position = findPositionById(dataBean.getId());
                dataBean.setPlay(false);
                if (position < 0 || position + 1 >= musicList.size() || musicList.get(position + 1).getType() != 1) {
                    return;
                }
                // Rebinding the song row redraws its play icon from the play flag just cleared.
                notifyItemChanged(position);
                removeItem(position + 1);
            }
        };



        @Override
        public int getItemCount() {
            // A null list, as before the first result, counts as empty.
            return musicList == null ? 0 : musicList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return musicList.get(position).getType();
        }

        /**
         * Rows from the insert position onward shift down by one, which notifyItemInserted reports
         * to the RecyclerView.
         */
        public void insertItem(MusicBean dataBean, int postion) {
            musicList.add(postion, dataBean);
            notifyItemInserted(postion);
        }

        protected void removeItem(int pos) {
            musicList.remove(pos);
            notifyItemRemoved(pos);

        }


        /**
         * Returns the first row with the id, or -1; while a song is expanded this is the song row,
         * not its child copy.
         */
        protected int findPositionById(int id) {
            for (int i = 0; i < musicList.size(); i++) {
                if (id == musicList.get(i).getId()) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Builds the child row: only name, id, url and icon are copied and the type is forced to
         * 1, so author, duration and the play and expand flags are not carried over.
         */
        private MusicBean copyMusic(MusicBean dataBean) {
            Log.e("musicben ===",dataBean.toString());
            MusicBean musicBean = new MusicBean();
            musicBean.setName(dataBean.getName());
            musicBean.setId(dataBean.getId());
            musicBean.setUrl(dataBean.getUrl());
            musicBean.setIcon(dataBean.getIcon());
            musicBean.setType(1);
            return musicBean;
        }

        /**
         * Song row with name, author, duration and cover, a collect toggle backed by the local
         * table and the presenter, and a play-and-expand toggle on the whole row.
         */
        class ParentViewHolder extends ItemHolder implements View.OnClickListener {
            private ImageView leftText;
            private View itemView;
            private RelativeLayout container;
            /**
             * Uses the fragment's context; the context passed to the constructor is not kept.
             */
            private Context context = getContext();
            private ImageView collectIcon;
            private ItemData itemData;

            public ParentViewHolder(Context context, View itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            /**
             * Views are looked up and listeners replaced on every bind, so a recycled holder
             * reacts to the song it currently shows.
             */
            public void bindParent(final MusicBean dataBean,final int position,final MusicActionListener listener) {


                container = (RelativeLayout) itemView.findViewById(R.id.container);
                leftText = (ImageView) itemView.findViewById(R.id.parent_left_text);
                final ImageView playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
                final AVLoadingIndicatorView loading = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingView);
               // The icon follows the song's play flag, which onPrepared and onMusicRemoved
               // update.
               if (dataBean.isPlay()) {
                   playIcon.setImageResource(R.mipmap.pause);
               } else {
                   playIcon.setImageResource(R.mipmap.play1);
               }
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);

                TextView tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
                TextView tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
                tvName.setText(dataBean.getName());
                tvAuthor.setText(dataBean.getAuthor());
                tvDuration.setText(dataBean.getDuration());
                Glide.with(context).load(dataBean.getIcon()).placeholder(R.mipmap.music)
                        .error(R.mipmap.music).centerCrop().into(leftText);

                leftText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });

                collectIcon = (ImageView) itemView.findViewById(R.id.iv_collect);
                // Replaces the adapter's collectDao with a new instance on every bind; the collect
                // click handler below uses that field.
                collectDao = new MusicCollectDao(context);
                // Collected state is read from the local table for the logged-in user, with -1
                // used when no one is logged in.
                final boolean collected = collectDao.isMusicCollected(dataBean.getId(), UserUtils.getLoginUser(context) == null ? -1 : UserUtils.getLoginUser(context).getId());

                if (collected) {
                    collectIcon.setImageResource(R.mipmap.collected);
                } else {
                    collectIcon.setImageResource(R.mipmap.collection);
                }

                collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The collected state is read again on each click instead of using the
                        // value from bind time, so repeated taps alternate between insert and
                        // delete; each tap updates the local table and icon before calling the
                        // presenter.
                        if (!collectDao.isMusicCollected(dataBean.getId(), UserUtils.getLoginUser(context).getId())) {
                            collectDao.insertMusic(dataBean);
                            collectIcon.setImageResource(R.mipmap.collected);
                            mPresenter.collectMusic(UserUtils.getLoginUser(context).getId(), dataBean.getId());
                        } else {
                            collectDao.deleteMusic(dataBean.getId(), UserUtils.getLoginUser(context).getId());
                            collectIcon.setImageResource(R.mipmap.collection);
                            mPresenter.removeCollectMusic(UserUtils.getLoginUser(context).getId(), dataBean.getId());
                        }
                    }
                });
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ExpandState is kept to one expanded song: the first step collapses a
                        // different song's child row, and the second toggles this one.
                        if (listener != null) {
                            itemData = new ItemData();
                            // Only the first entry is checked; when it belongs to another song,
                            // that song's child row is removed and its expand flag cleared before
                            // this tap is handled.
                            if (ExpandState.expandedItems.size() > 0 && ExpandState.expandedItems.get(0).getDataBean().getId() != dataBean.getId()) {
                                Log.e("onExpandChildren===","EncapsulationItem");
                                listener.onMusicRemoved(ExpandState.expandedItems.get(0).getDataBean());
                                ExpandState.expandedItems.get(0).getDataBean().setExpand(false);
                                ExpandState.clearExpanded();
                            }
                            // Tapping an expanded song removes its child row and stops playback.
                            if (dataBean.isExpand()) {
                                listener.onMusicRemoved(dataBean);
                                ExpandState.clearExpanded();
                                dataBean.setExpand(false);

                                try {
                                    if (player != null) {
                                        if (player.isPlaying()) {
                                            player.stop();
                                        }
                                        // Reset returns the shared player to idle, also ending a
                                        // prepare in progress, so setDataSource works on the next tap.
                                        player.reset();

                                        dataBean.setPlay(false);
                                        playIcon.setImageResource(R.mipmap.play1);
                                        playIcon.setVisibility(View.VISIBLE);
                                        loading.setVisibility(View.INVISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // Tapping a collapsed song streams its url: the player is reset to
                                // drop any earlier source, prepared asynchronously while the
                                // spinner shows, and started in onPrepared.
                                try {
                                    if (player != null) {
                                        player.reset();
                                        player.setDataSource(dataBean.getUrl());
                                        player.prepareAsync();
                                        playIcon.setVisibility(View.GONE);
                                        loading.setVisibility(View.VISIBLE);
                                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                // Back closed the picker while the song loaded: it isn't played.
                                                if (!isAdded() || getActivity().isFinishing()) return;
                                                player.start();
                                                // On completion only the icon is reset; the play
                                                // flag stays true until the row is collapsed.
                                                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        playIcon.setImageResource(R.mipmap.play1);

                                                    }
                                                });
                                                dataBean.setPlay(true);
                                                playIcon.setImageResource(R.mipmap.pause);
                                                playIcon.setVisibility(View.VISIBLE);
                                                loading.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The child row and ExpandState entry are added right after
                                // prepareAsync returns, without waiting for the song to load; an
                                // exception in the try block above still lets the row expand.
                                listener.onMusicSelected(dataBean);
                                itemData.setDataBean(dataBean);
                                itemData.setView(v);
                                ExpandState.addExpanded(itemData);
                                dataBean.setExpand(true);
                            }
                        }
                    }
                });

            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                }

            }
        }

        /**
         * Keeps the given list reference, so later inserts, removals and appends work on the
         * caller's list.
         */
        public void setMusicList(List<MusicBean> musicList) {
            this.musicList = musicList;
            notifyDataSetChanged();
        }

        public void appendMusic(List<MusicBean> data) {
            musicList.addAll(data);
            // The inserted range starts at the old size; with 10 rows and 10 new ones, rows 10 to
            // 19 are announced.
            notifyItemRangeInserted(musicList.size() - data.size(), data.size());
        }

        private void pausePlayer() {
            // Pauses only when the player exists and is playing; a song that is still preparing is
            // not affected.
            if (player != null && player.isPlaying()) {
                player.pause();
            }

        }
    }
}
