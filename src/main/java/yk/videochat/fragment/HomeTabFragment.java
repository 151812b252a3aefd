/*
 * Hosts the home screen's channel tabs above a ViewPager, loading data in a chain. initPresenter
 * asks for top videos when the network is up. showTopVideos splits each entry into a video, a pos
 * and a clsid, caches the entries whose clsid is -1, and then requests the channels.
 * showChannelList keeps the fixed first tab added in initView, appends the server channels and
 * builds a new ChannelPagerAdapter from all of these lists. Moving to a different page destroys
 * the activity's video Tracker, and the search icon opens SearchActivity. ButterKnife binding is
 * made in onCreateView and released in onDestroyView.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.widget.Toast;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brucetoo.videoplayer.tracker.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import yk.videochat.ValidityChecker;
import yk.videochat.activity.search.SearchActivity;
import yk.videochat.adapter.ChannelPagerAdapter;
import yk.videochat.base.BaseFragment;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ChannelContract;
import yk.videochat.marker.Marker;
import yk.videochat.model.HomeMoel;
import yk.videochat.pk.R;
import yk.videochat.presenter.ChannelPresenter;
import app.videochat.utils.AppContext;
import app.videochat.utils.CacheManager;
import app.videochat.utils.EventTracker;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.LogUtils;
import app.videochat.utils.NetworkUtils;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;

public class HomeTabFragment extends BaseFragment<ChannelPresenter, HomeMoel> implements ValidityChecker, ChannelContract.ChannelView {

    @BindView(R.id.tab_channel)
    ColorTrackTabLayout tabChannel;
    @BindView(R.id.iv_operation)
    ImageView ivOperation;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.rl_table)
    RelativeLayout rlTable;
    Unbinder unbinder;
    private List<ListSupportFragment> fragments = new ArrayList<>();
    private ChannelPagerAdapter pagerAdapter;

    private Gson gson = new Gson();
    private List<Channel> channels = new ArrayList<>();
    private List<VideoEntity> videoEntities = new ArrayList<>();
    /**
     * clsids and positions stay null until a non-empty top-video response arrives, and are handed
     * as they are to the pager adapter.
     */
    private ArrayList<Integer> clsids;
    private ArrayList<Integer> positions;
    /**
     * Starts true and becomes false once a channel list arrives; onHiddenChanged reloads top
     * videos only while it is true.
     */
    private boolean channelsLoaded = true;
    /**
     * The last selected page, compared in onPageSelected to detect a real change of page.
     */
    private int selectedPosition;
    Marker emptyHolder = new Marker() {
    };

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The value from ScreenUtil.getScreenInfo is sent as the cityCode argument of
        // loadTopVideos.
        String cityCode = ScreenUtil.getScreenInfo(getContext());
        // When offline, no request is sent, so showTopVideos and the channel request it triggers
        // do not run from here.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            mPresenter.loadTopVideos(cityCode);
        }
        initData();
    }

    @Override
    protected void initView() {
        // The fixed first tab with id 0; showChannelList keeps index 0 and replaces only what
        // follows it.
        channels.add(new Channel(getResources().getString(R.string.commandList), 0));

        // For Arabic the icon is mirrored: a 180 degree rotation flips both axes, and scaleY -1
        // undoes the vertical flip, leaving only the horizontal one.
        if (TextUtils.equals("ar", LanguageUtils.getLanguage())) {
            ivOperation.setRotation(180);
            ivOperation.setScaleY(-1f);
        }

        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracker.destroy runs only when the page actually changes; reselecting the same page does
                // nothing.
                if (selectedPosition != position) {
                    Tracker.destroy(getActivity());
                }
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; after this the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because it needs the inflated view.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public boolean isValid() {
        // Valid only when the tracker is attached; in that case it is also destroyed before returning.
        if (Tracker.isAttach(getActivity())) {
            Tracker.destroy(getActivity());
            return true;
        } else
            return false;
    }

    @OnClick(R.id.iv_operation)
    public void onViewClicked() {
        // Logs the search event before opening the search screen.
        EventTracker.trackEvent(getContext(), EventTracker.CATEGORY, EventTracker.ITEM_SEARCH, "搜索");
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String message) {
        ToastUtils.showWithDuration(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showChannelList(List<Channel> channels) {

        channelsLoaded = false;
        // Replaces any earlier server channels after the fixed first tab, so a second delivery
        // does not duplicate them.
        if (this.channels.size() > 1) {
            this.channels.subList(1, this.channels.size()).clear();
        }
        this.channels.addAll(channels);

        // A new adapter is built on each delivery from the current positions, clsids and
        // videoEntities; if no top videos arrived, positions and clsids are still null.
        pagerAdapter = new ChannelPagerAdapter(positions, clsids, videoEntities, this.channels, getChildFragmentManager());
        vpContent.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive.
        vpContent.setOffscreenPageLimit(2);
        tabChannel.setTabPaddingLeftAndRight(AppContext.dpToPx(10), AppContext.dpToPx(10));
        tabChannel.setupWithViewPager(vpContent);
        // Posted so the widths are read after layout, once they have been measured; the null check
        // covers a view that was unbound before the Runnable ran.
        tabChannel.post(new Runnable() {
            @Override
            public void run() {
                if (tabChannel != null) {
                    ViewGroup vg = (ViewGroup) tabChannel.getChildAt(0);
                    //标签栏的最小宽度加上操作按钮的宽度
                    vg.setMinimumWidth(vg.getMeasuredWidth() + ivOperation.getMeasuredWidth());
                }
            }
        });
        // Fixed tab indicator height of 5 pixels.
        tabChannel.setSelectedTabIndicatorHeight(5);
        // Syncs the stored page with the pager so the next onPageSelected compares against the
        // page actually shown.
        selectedPosition = vpContent.getCurrentItem();

    }

    @Override
    public void showTopVideos(List<TopPostData> topPostDataList) {
        // This local list shadows the field and is stored only when data is present, so an empty
        // or null response keeps the earlier videos.
        List<VideoEntity> videoEntities = new ArrayList<>();
        final List<VideoEntity> littleVideoEntityList = new ArrayList<>();
        LogUtils.log("======", "====DATA:" + topPostDataList);

        if (topPostDataList == null || topPostDataList.size() == 0) {

        } else {
            // The three lists stay index-aligned: entry i gives videoEntities[i], positions[i] and
            // clsids[i].
            positions = new ArrayList<>();
            clsids = new ArrayList<>();
            for (int i = 0; i < topPostDataList.size(); i++) {
                videoEntities.add(topPostDataList.get(i).getPost());
                positions.add(topPostDataList.get(i).getPos());
                clsids.add(topPostDataList.get(i).getClsid());
                // Entries with clsid -1 also go into littleVideoEntityList, which is cached under
                // "littleVideoEntityList".
                if (topPostDataList.get(i).getClsid() == -1) {
                    littleVideoEntityList.add(topPostDataList.get(i).getPost());
                }
            }
            //将可以使用的小视频存入缓存
            CacheManager.getInstance().putStrong("littleVideoEntityList", littleVideoEntityList);
            this.videoEntities = videoEntities;
        }

        // Channels are requested only after top videos have arrived, so the pager adapter receives
        // the lists filled above.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            mPresenter.loadChannels(UserUtils.getCurrentUser(getActivity()).getId());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads top videos only when the fragment becomes visible and while no channel list has
        // arrived yet.
        if (!hidden && channelsLoaded) {
            String cityCode = ScreenUtil.getScreenInfo(getContext());
            mPresenter.loadTopVideos(cityCode);
        }
    }

}
