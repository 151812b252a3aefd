/** Stand-in for FlycoTabLayout: told when a tab is tapped (newly selected or tapped again). */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
