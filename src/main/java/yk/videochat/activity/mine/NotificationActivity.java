/*
 * Shows two notification tabs in a pager and reacts to the back and add-people icons. initView
 * adds a left-edge swipe-to-close gesture and builds a two-page adapter. The adapter gets its
 * pages from getFragment and its titles from two string resources. The TabLayout is then tied to
 * the pager. onCreate binds the annotated views and click handlers through ButterKnife after the
 * base class has run.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.Arrays;

import yk.videochat.activity.search.SearchCommandActivity;
import yk.videochat.adapter.TabPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.fragment.MyNotificationFragment;
import yk.videochat.fragment.SystemNotifFragment;
import yk.videochat.pk.R;

/**
 * Acts as its own fragment provider, so the adapter calls back into getFragment for each page.
 */
public class NotificationActivity extends BaseActivity implements TabPagerAdapter.FragmentProvider {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_add_people)
    ImageView ivAddPeople;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private TabPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Attaches a left-edge swipe that closes the activity. Only the named position and edge
        // options, edge size and scrim alphas are set here.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.4f)
                .scrimStartAlpha(0.0f)
                .scrimEndAlpha(0.0f)
                .build());
        // The page count of 2 must match both the two titles and the two cases of getFragment, so
        // adding a tab means changing all three.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), 2,
                Arrays.asList(getResources().getString(R.string.my_notify),
                        getResources().getString(R.string.system_notify)),
                this);
        adapter.setFragmentProvider(this);
        vpContent.setAdapter(adapter);
        // Must run after setAdapter, because the tabs are created from the adapter that the pager
        // holds at this moment.
        tabLayout.setupWithViewPager(vpContent);
        // Fixed mode spreads the two tabs evenly across the bar instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public Fragment getFragment(int position) {
        // Any position other than 0, including 1, yields the system notification page.
        if (position == 0) return MyNotificationFragment.newInstance();
        return SystemNotifFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onViewClicked to the two icons, so views and
        // clicks only work after this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_add_people})
    public void onViewClicked(View view) {
        // Ids other than the two below fall through the switch and do nothing.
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
