package yk.videochat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brucetoo.videoplayer.tracker.Tracker;

import yk.videochat.ValidityChecker;
import yk.videochat.pk.R;

/**
 * Hosts a three-page ViewPager where each page is a new ListSupportFragment. It calls Tracker.destroy on the
 * activity whenever the selected page changes.
 */
public class PagerSupportFragment extends Fragment implements ValidityChecker {

    ViewPager viewPager;

    private int currentPage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_pager_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Uses the child fragment manager for the pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new ListSupportFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        // Records the starting page so the first selection can be compared against it.
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracker.destroy runs only on a real page change. Reselecting the current page skips it.
                if (currentPage != position) {
                    Tracker.destroy(getActivity());
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns true after calling Tracker.destroy when Tracker.isAttach holds for the activity. Otherwise it returns false
     * and does nothing.
     */
    @Override
    public boolean isValid() {
        if (Tracker.isAttach(getActivity())) {
            Tracker.destroy(getActivity());
            return true;
        }
        return false;
    }
}
