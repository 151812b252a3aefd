/*
 * Shows another user's profile: avatar, name, uid, VIP badge, synopsis and view and share counts,
 * above two tabs of that user's content, with a detail fragment that can be pushed over it.
 * initPresenter resolves the profile's user id and avatar from the launch Intent or a cache and
 * asks the presenter for the profile, which arrives in showPersonData. initView draws the avatar
 * from avatarUrl and builds the tabs, whose fragments come from getFragment. Back presses first
 * leave landscape, then let a top back-stack fragment implementing ValidityChecker consume them.
 */
package yk.videochat.activity.follow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.Arrays;
import java.util.List;

import yk.videochat.ValidityChecker;
import yk.videochat.adapter.TabPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.PersonalContract;
import yk.videochat.fragment.DetailFragment1;
import yk.videochat.fragment.LittleVideoFragment;
import yk.videochat.fragment.VideoListFragment;
import yk.videochat.model.PersonalCenterModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.UserPresenter;
import app.videochat.utils.CacheManager;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;

public class PersonalCenterActivity extends BaseActivity<UserPresenter, PersonalCenterModel> implements TabPagerAdapter.FragmentProvider, PersonalContract.PersonalView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_vip_icon)
    ImageView iv_vip_icon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.iv_image3)
    ImageView ivImage3;
    @BindView(R.id.tv_user_tip)
    TextView tvUserTip;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private TabPagerAdapter pagerAdapter;
    private String avatarUrl;
    /**
     * Id of the profile being shown; stays 0 if initPresenter finds no bean.
     */
    private int userId;
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;

    @Override
    public int getLayoutId() {
        // Returning the layout has a side effect: on API 19 and above the status bar is made
        // translucent, so content extends behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        return R.layout.activity_personal;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        //获取用户id--userId
        if (getIntent().getSerializableExtra("userBean") == null) {
            Object temp = getIntent().getSerializableExtra("videoBean") != null ? getIntent().getSerializableExtra("videoBean") : CacheManager.getInstance().getWeak("videoBean");
            if (temp != null) {
                VideoEntity entity = (VideoEntity) temp;
                userId = entity.getUserId();
                avatarUrl = entity.getAvatar();
            }
        } else {
            userId = ((UserEasyBean) getIntent().getSerializableExtra("userBean")).getId();
            avatarUrl = ((UserEasyBean) getIntent().getSerializableExtra("userBean")).getAvatar();
        }

        //获取个人资料,并展示
        mPresenter.loadPersonalInfo(userId);
    }

    /**
     * Attaches a left-edge swipe-to-close that covers 40% of the width with no dimming scrim, then
     * loads the avatar from avatarUrl; showPersonData later reloads it from the fetched profile.
     */
    @Override
    public void initView() {
        //滑动返回Slidr
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.4f)
                .scrimEndAlpha(0f)
                .scrimStartAlpha(0f)
                .build());
        Glide.with(this)            //创建Glide请求
                .load(avatarUrl).centerCrop()
                .transform(new GlideCircleTransform(this)).into(ivAvatar);

        //动态代码改变CollapsingToolbarLayout的背景色和导航文字颜色
        collapsingToolbar.setContentScrimColor(Color.WHITE);
        // Alpha 00 makes the expanded title invisible, so the name appears in the toolbar only
        // once the header collapses.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK);

        //tab
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 2,
                Arrays.asList(new String[]{getResources().getString(R.string.active), getResources().getString(R.string.little_video)}), PersonalCenterActivity.this);

        // The adapter obtains each page's fragment from this activity through getFragment.
        pagerAdapter.setFragmentProvider(this);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public Fragment getFragment(int position) {
        // Both tabs receive the viewer's id and the profile's userId; position 0 is the video list
        // tagged "centerActivity", and any other position is the little-video list.
        if (position == 0) {
            return VideoListFragment.newInstanceWithOtherId(UserUtils.getCurrentUser(mContext).getId(),userId,0, 10,0,"centerActivity");

        } else {
            return LittleVideoFragment.newInstance(UserUtils.getCurrentUser(mContext).getId(),userId,0, 10,1);

        }
    }


    public void showDetailFragment(VideoEntity entity) {
        // The tag and back-stack name must stay equal, because getCurrentFragment looks up the top
        // back-stack entry's name as a fragment tag. commitAllowingStateLoss lets this run after
        // state is saved, at the cost of the transaction being lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_container, new DetailFragment1(entity), "DetailFragment")
                .addToBackStack("DetailFragment").commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.brucetoo.videoplayer.tracker.Tracker.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        //如果是横屏要竖屏
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // In landscape, back only switches to portrait and the press is consumed.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            Fragment currentFragment = getCurrentFragment();
            // If the top fragment implements ValidityChecker and isValid returns true, the press
            // is consumed; otherwise, or with no such fragment, the default handling pops the back
            // stack or finishes.
            if (currentFragment != null && currentFragment instanceof ValidityChecker) {
                if (((ValidityChecker) currentFragment).isValid()) {
                    return;
                } else {
                    // When isValid() is false, super.onBackPressed() runs here once and the
                    // method returns.
                    super.onBackPressed();
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    public Fragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Returns null when the back stack is empty, so no fragment is checked in onBackPressed.
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = manager
                    .getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
            String tag = backStackEntry.getName();
            return manager.findFragmentByTag(tag);
        }
        return null;
    }


    @Override
    public void showPersonData(UserEasyBean userBean) {

        Glide.with(this)            //创建Glide请求
                .load(userBean.getAvatar()).asBitmap().animate(R.anim.avata_in).placeholder(R.mipmap.default_avate).error(R.mipmap.default_avate).centerCrop().transform(new GlideCircleTransform(this)).into(ivAvatar);
        collapsingToolbar.setTitle(userBean.getUsername());
        tvName.setText(userBean.getUsername());
        //添加uid
        tvNickname.setText(this.getResources().getString(R.string.uid) + userBean.getUid());
        tvContent.setText(userBean.getSynopsis());
        // A VIP value of 0 hides the badge; any other value shows it.
        if (userBean.getVip() == 0) {
            iv_vip_icon.setVisibility(View.GONE);
        } else {
            iv_vip_icon.setVisibility(View.VISIBLE);
        }

        // Overrides the synopsis set above: a null or empty synopsis is replaced with the
        // no_describe text.
        if (userBean.getSynopsis() == null || userBean.getSynopsis().isEmpty()) {
            tvContent.setText(getResources().getString(R.string.no_describe));
        } else {
            tvContent.setText(userBean.getSynopsis());
        }
        // user_tips is formatted with the view count first and the share count second.
        tvUserTip.setText(getString(R.string.user_tips, userBean.getLooknum(), userBean.getSharenum()));
    }


    @Override
    public void showLoading(String msg) {

    }

    /**
     * 停止加载
     */
    @Override
    public void stopLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK triggers the share request; the user and video ids come
        // from ConfigPrefs, not from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.requestShareVideo(ConfigPrefs.getInt2("userId"), ConfigPrefs.getString2("videoId"));
        }
    }

    @Override
    public void login(UserEasyBean userBean) {

    }

    @Override
    public void exchangeCallback(Boolean success) {

    }

    @Override
    public void showAdsText(List<AdBean> adBeans) {

    }

    @Override
    public void showErrorTip(String msg) {

    }


}
