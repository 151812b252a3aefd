package yk.videochat.view;

/**
 * Callbacks for a paging layout: layout finished, a page released in a direction, and a page
 * selected.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onLayoutComplete();

    /**
     * 释放
     * @param isNext 是否是下一个
     */
    void onPageRelease(boolean isNext,int position);

    /**
     * 选中
     */
    void onPageSelected(int position, boolean IsBottom);
}
