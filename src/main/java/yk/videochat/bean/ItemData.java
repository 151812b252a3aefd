/*
 * Pairs a MusicBean with a View, both assigned through setters, so one object carries an item's
 * data together with its view.
 */
package yk.videochat.bean;

import android.view.View;

public class ItemData {
    private MusicBean dataBean;
    private View view;

    public MusicBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MusicBean dataBean) {
        this.dataBean = dataBean;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
