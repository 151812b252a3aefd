/*
 * One test drives the start through AppStart.toMain and then looks up each main-screen tab by its
 * fragment tag. It requires AppStart.filledLists to count at least one filled list in each tab's
 * view. The tag "homeTabFragment" is checked to hold a ClassifyTabFragment, and
 * "classifyTabFragment" is cast to HomeTabFragment, so a tag holding another type fails with an
 * assertion or a ClassCastException.
 */
package yk.videochat;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.fragment.ClassifyTabFragment;
import yk.videochat.fragment.ExploreTabFragment1;
import yk.videochat.fragment.HomeTabFragment;

/** The start: PremissActivity through LuncherActivity to MainActivity with its tabs filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsIntoMainWithFilledTabs() throws Exception {
        MainActivity main = AppStart.toMain();
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("homeTabFragment") instanceof ClassifyTabFragment);
        // A count above zero means the data came back from the server and reached a list in the
        // tab.
        assertTrue(AppStart.filledLists(fm.findFragmentByTag("homeTabFragment").getView()) > 0);
        assertTrue(AppStart.filledLists(((HomeTabFragment) fm.findFragmentByTag("classifyTabFragment")).getView()) > 0);
        assertTrue(AppStart.filledLists(((ExploreTabFragment1) fm.findFragmentByTag("exploreTabFragment")).getView()) > 0);
    }
}
