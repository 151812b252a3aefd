/*
 * Shows two tabs backed by TabPagerAdapter, titled by the my_follower and my_fans strings, with
 * this activity supplying each page's fragment. BaseActivity binds the views before initView runs.
 * The activity extends BaseActivity without type arguments, so it has no presenter or model. The
 * top-right button opens SearchCommandActivity to find people.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;

import yk.videochat.activity.search.SearchCommandActivity;
import yk.videochat.adapter.TabPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.fragment.FansFragment;
import yk.videochat.pk.R;

/**
 * 关注或粉丝: two tabs, the users I follow (page 0) and my fans (page 1). The "from" extra
 * ("follow" or "fans") picks the tab shown first.
 */
public class FansOrCollectActivity extends BaseActivity implements TabPagerAdapter.FragmentProvider {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_add_people)
    ImageView ivAddPeople;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_or_collect;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The count of 2 must match the two titles, since getPageTitle reads the title list by
        // page index.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 2,
                Arrays.asList(getString(R.string.my_follower), getString(R.string.my_fans)), this);
        vpContent.setAdapter(adapter);
        // Called after setAdapter so the tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(vpContent);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Only "fans" opens page 1. "follow", any other value or a missing extra opens page 0, and
        // the constant-first equals avoids a null pointer.
        vpContent.setCurrentItem("fans".equals(getIntent().getStringExtra("from")) ? 1 : 0);
    }

    @Override
    public Fragment getFragment(int position) {
        // FansFragment shows the follow list for type 0 and the fans list otherwise.
        return FansFragment.newInstance(position);
    }

    @OnClick({R.id.iv_back, R.id.iv_add_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_people:
                startActivity(new Intent(this, SearchCommandActivity.class));
                break;
        }
    }
}
