/*
 * Profile page for one user, whose id comes from newInstance's arguments or later from
 * onUserIdChanged. The presenter loads that user's info, and showPersonData fills the avatar,
 * name, uid, synopsis and view/share counts. Under a collapsing toolbar, a two-tab pager shows
 * that user's video list and little videos. Each tab is queried with both the signed-in user's id
 * and the profile's userId. The pager adapter is only built in setUserVisibleHint, when the page
 * becomes visible to the user.
 */
package yk.videochat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.adapter.TabPagerAdapter;
import yk.videochat.base.BaseFragment;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.PersonalContract;
import yk.videochat.model.PersonalCenterModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.UserPresenter;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;

public class PersonalCenterFragment extends BaseFragment<UserPresenter, PersonalCenterModel> implements TabPagerAdapter.FragmentProvider
        , PersonalContract.PersonalView, ViewPagerLayoutManagerFragment.UserIdListener {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image3)
    ImageView ivImage3;
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    @BindView(R.id.tv_user_tip)
    TextView tvUserTip;

    private FragmentStatePagerAdapter pagerAdapter;
    private String avatarUrl;
    /**
     * Id of the profile being shown. It is read from the arguments in onCreate, can be replaced by
     * onUserIdChanged, and is passed to the presenter and to both tab fragments.
     */
    private int userId;


    /**
     * The id is stored under the "userId" key of the argument Bundle, which onCreate reads back.
     */
    public static PersonalCenterFragment newInstance(int userId) {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, userId keeps its default value of 0.
        if (arguments != null) {
            userId = arguments.getInt("userId");
        }
    }

    @Override
    protected int getLayoutResource() {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_personal;
    }

    @Override
    public void initPresenter() {
        // mContext is set here because the tab builders and getFragment read the signed-in user
        // through it.
        mContext = getContext();
        mPresenter.setVM(this, mModel);
        // The result arrives in showPersonData.
        mPresenter.loadPersonalInfo(userId);
    }

    @Override
    public void initView() {
        Glide
                .with(this)
                .load(avatarUrl)
                .centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .into(ivAvatar);
        collapsingToolbar.setContentScrimColor(Color.WHITE);
        // An alpha of 00 makes the expanded title invisible, so the user name shows in the toolbar
        // only once it collapses.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The host activity must be a LittleVideoAvtivity. Otherwise the cast in the click handler
        // throws ClassCastException.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LittleVideoAvtivity) getActivity()).viewpager.setCurrentItem(0, true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, a new adapter replaces the old one. Its tabs are
        // then created through getItem with the userId current at that moment.
        if (isVisibleToUser) {
            pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    // currstionId is the signed-in user's id, or 0 when no user is signed in.
                    int currstionId = 0;
                    // The null check lets a signed-out viewer still open the tabs, with 0 passed
                    // as the viewer id.
                    if (UserUtils.getUser(getContext()) != null) {
                        currstionId = UserUtils.getUser(mContext).getId();
                    }

                    // Tab 0 is the user's video list and any other position is the little-video
                    // list. Both receive the same 0 and 10 arguments.
                    if (position == 0) { //查询主播动态
                        return VideoListFragment.newInstanceWithOtherId(currstionId, userId, 0, 10, 0, "center");
                    }
                    else{ //查询小视频
                        return LittleVideoFragment.newInstance(currstionId, userId, 0, 10, 1);
                    }
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (position == 0) {
                        return getResources().getString(R.string.active);
                    } else {
                        return getResources().getString(R.string.little_video);
                    }
                }

                @Override
                public int getCount() {
                    // Two tabs, so getItem and getPageTitle only ever see positions 0 and 1.
                    return 2;
                }
            };

            viewpager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Uses the same mapping as getItem, but it reads the signed-in user's id without a null check,
     * so it needs a signed-in user.
     */
    @Override
    public Fragment getFragment(int position) {
        if (position == 0) {
            return VideoListFragment.newInstanceWithOtherId(UserUtils.getUser(mContext).getId(), userId, 0, 10, 0, "center");
        }
        else {
            return LittleVideoFragment.newInstance(UserUtils.getUser(mContext).getId(), userId, 0, 10, 1);
        }
    }


    @Override
    public void login(UserEasyBean userRs) {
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

    @Override
    public void showPersonData(UserEasyBean user) {
        Glide
                .with(this)
                .load(user.getAvatar())
                .asBitmap()
                .animate(R.anim.avata_in)
                .placeholder(R.mipmap.default_avate)
                .error(R.mipmap.default_avate)
                .centerCrop()
                .transform(new GlideCircleTransform(getContext()))
                .into(ivAvatar);
        collapsingToolbar.setTitle(user.getUsername());
        tvName.setText(user.getUsername());
        // The uid is shown after the uid label text, with nothing between them.
        tvNickname.setText(getResources().getString(R.string.uid) + user.getUid());
        tvContent.setText(user.getSynopsis());
        // A missing or empty synopsis falls back to the no-description text.
        if (user.getSynopsis() == null || user.getSynopsis().isEmpty()) {
            tvContent.setText(getResources().getString(R.string.no_describe));
        } else {
            tvContent.setText(user.getSynopsis());
        }
        // The user_tips format string gets the view count first and the share count second.
        tvUserTip.setText(getString(R.string.user_tips, user.getLooknum(), user.getSharenum()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK triggers the share. The user id and video id are read
        // from ConfigPrefs, not from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.requestShareVideo(
                    ConfigPrefs.getInt("userId"),
                    ConfigPrefs.getValue("videoId"));
        }
    }

    @Override
    public void showAdsText(List<AdBean> data) {

    }


    @Override
    public void onUserIdChanged(int userId) {
        // The id is saved first, so the next initPresenter or tab build uses it even when no
        // request can be made now.
        this.userId = userId;
        //请求数据
        if (getView() == null || mPresenter == null) return;
        // The view and model are attached again before loading, as initPresenter does.
        mPresenter.setVM(this, mModel);
        mPresenter.loadPersonalInfo(userId);
    }

    @Override
    public void exchangeCallback(Boolean success) {

    }
}
