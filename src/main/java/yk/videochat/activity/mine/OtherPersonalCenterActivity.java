/*
 * Shows a profile page with a round avatar, a collapsing toolbar and two tabs of video lists.
 * getLayoutId also requests translucent status and navigation bars on KitKat and newer before it
 * returns the layout. initView loads the avatar from the "avatar" intent extra, styles the toolbar
 * title, builds a two-page adapter whose pages come from getFragment, and makes a tap on the
 * toolbar close the screen. Both pages are created with the id from UserUtils.getUserInfo, not
 * with any id carried by the intent.
 */
package yk.videochat.activity.mine;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.Arrays;

import yk.videochat.adapter.TabPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.fragment.LittleVideoFragment;
import yk.videochat.fragment.VideoListFragment;
import yk.videochat.pk.R;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;

public class OtherPersonalCenterActivity extends BaseActivity implements TabPagerAdapter.FragmentProvider {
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
    private TabPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        // The window flags are set inside getLayoutId, so they are applied whenever the base class
        // asks for the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        return R.layout.activity_personal;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // If the extra is absent this is null, and null is handed straight to Glide.
        String avatar = getIntent().getStringExtra("avatar");
        Glide.with(this)
                .load(avatar)
                .centerCrop()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(this)})
                .into(ivAvatar);
        collapsingToolbar.setTitle("fancyVideo");
        //通过CollapsingToolbarLayout修改字体颜色
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));//设置还没收缩时状态下字体颜色
        collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK);//设置收缩后Toolbar上字体的颜色
        // The two fixed titles pair with position 0 and with every other position in getFragment.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), 2,
                Arrays.asList("动态", "小视频"),
                this);
        adapter.setFragmentProvider(this);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The whole toolbar acts as a back button, since any tap on it finishes the activity.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public Fragment getFragment(int position) {
        // The two pages share the user id and the arguments 2, 1 and 10, and differ only in their
        // last argument and fragment type.
        if (position == 0)
            return VideoListFragment.newInstance(UserUtils.getUserInfo(mContext).getId(), 2, 1, 10, "center");
        else
            return LittleVideoFragment.newInstance(UserUtils.getUserInfo(mContext).getId(), 2, 1, 10, 1);
    }
}
