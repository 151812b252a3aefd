/** Stand-in for ColorTrackTabLayout (me.weyye): the design TabLayout with a settable left/right padding for every tab. */
package me.weyye.library.colortrackview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab text keeps TabLayout's plain selected and unselected colours here, whereas the library's
 * layout shades the tab text gradually as the pager is swiped.
 */
public class ColorTrackTabLayout extends TabLayout {
    private int tabPaddingLeft = -1;
    private int tabPaddingRight = -1;

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the left and right padding (px) of the tabs already added and of those added later. */
    public void setTabPaddingLeftAndRight(int left, int right) {
        tabPaddingLeft = left;
        tabPaddingRight = right;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            applyPadding(strip.getChildAt(i));
        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (strip != null && tab.getPosition() < strip.getChildCount()) {
            applyPadding(strip.getChildAt(tab.getPosition()));
        }
    }

    private void applyPadding(View tabView) {
        if (tabPaddingLeft >= 0 && tabView != null) {
            tabView.setPadding(tabPaddingLeft, tabView.getPaddingTop(), tabPaddingRight, tabView.getPaddingBottom());
        }
    }
}
