/*
 * Carries a list of VideoEntity items together with a position index, both set once in the
 * constructor and read back through the two getters.
 */
package yk.videochat.model.event;

import java.util.List;

import yk.videochat.bean.VideoEntity;

public class RefreshEvent {

    List<VideoEntity> mList;
    int position;

    public RefreshEvent(List<VideoEntity> mList, int position) {
        this.mList = mList;
        this.position = position;
    }

    public List<VideoEntity> getList() {
        return mList;
    }

    public int getPosition() {
        return position;
    }

}
