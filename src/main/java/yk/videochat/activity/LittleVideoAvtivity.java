/*
 * A full-screen pager with two pages: page 0 is a video feed fragment and page 1 the personal
 * center of the user whose video starts the feed. Its input comes from intent extras and from
 * CacheManager entries: a video list in the weak cache under a key chosen by the source page, one
 * video in the strong cache, and optional extra videos. initView merges these into the list the
 * feed reads back from the cache, then builds both fragments. Opened from a notification with a
 * cached video, it shows only that video and opens MainActivity when it finishes. Swipe-to-close
 * works only on page 0.
 */
package yk.videochat.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrPosition;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.ValidityChecker;
import yk.videochat.adapter.FragmentListAdapter;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.DetailFragment1;
import yk.videochat.fragment.PersonalCenterFragment;
import yk.videochat.fragment.ViewPagerLayoutManagerFragment;
import yk.videochat.pk.R;
import app.videochat.utils.CacheManager;
import app.videochat.utils.LogUtils;
import app.videochat.utils.ScreenUtil;

public class LittleVideoAvtivity extends yk.videochat.base.BaseActivity {

    @BindView(R.id.viewpager)
    public ViewPager            viewpager;
    private List<Fragment>      fragmentList;

    /**
     * Extra videos are handed over once: they are removed from the strong cache as soon as they
     * are read.
     */
    private List<VideoEntity> littleVideoEntityList;
    private List<VideoEntity> videoList;
    /**
     * Index in videoList of the video the feed starts on; it also picks whose personal center
     * fills page 1.
     */
    private int startPosition;
    private int page;
    private boolean loadMore;
    private PersonalCenterFragment    personCenterFragment;
    private ViewPagerLayoutManagerFragment viewPagerFragment;
    private int userId;


    private boolean fromNotify;

    /**
     * The "isfrom" extra; the value "Center" switches the cache key to
     * "personCentervideoListInfo".
     */
    private String  fromPage;
    private VideoEntity videoEntity;

    @Override
    public int getLayoutId() {
        // Screen and status bar setup run here, before the layout id is returned.
        ScreenUtil.setup(this);
        setupStatusBar();
        return R.layout.activity_little_video;
    }

    private void setupStatusBar() {
        // Window.setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.requestApplyInsets(getWindow().getDecorView());
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        fromNotify = intent.getBooleanExtra("from_notify", false);

        // A video bean in the strong cache replaces the current one; if none is there, the earlier
        // one stays.
        Object os = CacheManager.getInstance().getStrong("videoBean");
        if (os != null) {
            videoEntity = (VideoEntity) os;
        }
        LogUtils.log("====onNewIntent==", "====onNewIntentonNewIntent");
        if (fromNotify) {
            // For a notification, the video is put into the running feed and the pager returns to
            // the feed page.
            viewPagerFragment.insertVideo(videoEntity);
            viewpager.setCurrentItem(0);
        }
    }

    @Override
    public void initView() {
        // Swipe-to-close starts only from the left edge; the scrim fades from fully opaque to
        // transparent while sliding.
        final SlidrInterface slidrInterface =
                Slidr.attach(this,new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.4f).scrimEndAlpha(0f).scrimStartAlpha(1f).build());
        // The starting intent must carry extras, since getExtras() is used without a check.
        fromPage = getIntent().getExtras().getString("isfrom");
        // A weak cache entry can be gone; then videoList stays null and the single-video branch
        // below runs.
        Object videoListO = CacheManager.getInstance().getWeak("videoListInfo");
        if (!TextUtils.isEmpty(fromPage)) {
            if (fromPage.equals("Center")) {
                videoListO = CacheManager.getInstance().getWeak("personCentervideoListInfo");
            }
        }
        if (videoListO != null) {
            videoList = (List<VideoEntity>) videoListO;
        }
        startPosition = getIntent().getExtras().getInt("position");
        page = getIntent().getExtras().getInt("page");
        loadMore = getIntent().getExtras().getBoolean("loadmore");
        fromNotify = getIntent().getBooleanExtra("from_notify", false);
        Object videoO = CacheManager.getInstance().getStrong("videoBean");
        Object littleVideoEntitys = CacheManager.getInstance().getStrong("littleVideoEntityList");
        if (littleVideoEntitys != null) {
            littleVideoEntityList = (List<VideoEntity>) littleVideoEntitys;
            CacheManager.getInstance().removeStrong("littleVideoEntityList");
        }
        if (videoO != null) {
            videoEntity = (VideoEntity) videoO;
        }
        // A notification shows its own video, not a list cached from earlier browsing.
        if (fromNotify && videoEntity != null) {
            videoList = null;
        }


        fragmentList = new ArrayList<>();



        if (videoList != null) {
            if (littleVideoEntityList != null && littleVideoEntityList.size() != 0) {
                // The first extra video is inserted right after the starting position, into a copy
                // the pager reads, so the caller's grid keeps its own list; a startPosition past
                // the end of the list throws.
                videoList = new ArrayList<>(videoList);
                // With startPosition 2 and a five-item list, the extra video goes to index 3 and
                // the list grows to six items; only the first extra video is used.
                videoList.add(startPosition + 1, littleVideoEntityList.get(0));
                CacheManager.getInstance().putWeak("Center".equals(fromPage) ? "personCentervideoListInfo" : "videoListInfo", videoList);
            }
            userId = videoList.get(startPosition).getUserId();
            personCenterFragment = PersonalCenterFragment.newInstance(userId);
            viewPagerFragment = ViewPagerLayoutManagerFragment.newInstance(startPosition, page, loadMore,personCenterFragment,fromPage);
        } else {
            // -1 is passed as the user id when there is no video bean.
            personCenterFragment = PersonalCenterFragment.newInstance(videoEntity == null ? -1 : videoEntity.getUserId());
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            // The cached video, possibly null, becomes index 0 of a fresh list.
            videoList.add(0, videoEntity);
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals("Center")) {
                    CacheManager.getInstance().putWeak("personCentervideoListInfo", videoList);
                }
            }
            // Every other caller's pager reads "videoListInfo", so a list holding a real video is
            // cached there; without one the pager loads its first page from the server.
            if (videoEntity != null && (TextUtils.isEmpty(fromPage) || !fromPage.equals("Center"))) {
                CacheManager.getInstance().putWeak("videoListInfo", videoList);
            }
            viewPagerFragment = ViewPagerLayoutManagerFragment.newInstance(startPosition, page, loadMore,personCenterFragment, fromPage);
        }
        // Order matters: page 0 is the feed and page 1 the personal center, as onPageSelected and
        // onKeyDown assume.
        fragmentList.add(viewPagerFragment);
        fragmentList.add(personCenterFragment);
        final FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);


        viewpager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        viewpager.setOffscreenPageLimit(1);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Swipe-to-close is locked on the personal center page so that horizontal swipes
                // there move the pager.
                if (position > 0) {
                    slidrInterface.lock();
                } else {
                    slidrInterface.unlock();
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // After a notification launch, finishing also opens MainActivity.
        if (fromNotify) {
            final Intent startMain = new Intent(LittleVideoAvtivity.this, MainActivity.class);
            startActivity(startMain);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The feed's ShareWindow starts the share screens from this activity, so their results
        // (not a fragment's own requests) are handed to the feed, which reports the share.
        if (requestCode >> 16 == 0 && viewPagerFragment != null) {
            viewPagerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showDetailFragment(VideoEntity videoEntity) {
        // The same string serves as both tag and back-stack name, which
        // getCurrentBackStackFragment relies on; commitAllowingStateLoss lets the transaction go
        // through even after the state is saved.
        DetailFragment1 detailFragment = new DetailFragment1(videoEntity);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_container, detailFragment, "DetailFragment").addToBackStack("DetailFragment")
                .commitAllowingStateLoss();
    }

    public Fragment getCurrentBackStackFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The top back-stack entry's name is used as a fragment tag, which matches how
            // showDetailFragment adds fragments.
            String fragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName();
            return fragmentManager.findFragmentByTag(fragmentTag);
        }
        return null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment f = getCurrentBackStackFragment();
            // A back-stack fragment that is a ValidityChecker and reports itself valid consumes
            // the back key, so nothing else happens.
            if (f != null && f instanceof ValidityChecker && ((ValidityChecker) f).isValid()) {
                return true;
            }
            if (viewpager.getCurrentItem() == 1) {
                // On the personal center page, back returns to the feed instead of closing the
                // screen.
                viewpager.setCurrentItem(0);
                return true;
            } else {
                // finish() launches MainActivity when fromNotify is set; the key is consumed so no
                // second back press finishes (and launches) again.
                finish();
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void initPresenter() {

    }
}
