/*
 * Supports a channel screen. The model emits a user's channel list, and a top-post list keyed by a
 * single string argument, each as an Observable. The view has one display method per list, and the
 * presenter is typed on both.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;

public interface ChannelContract {
    abstract class ChannelPresenter extends BasePresenter<ChannelView, ChannelModel> {
    }

    interface ChannelView extends BaseView {
        void showChannelList(List<Channel> list);

        void showTopVideos(List<TopPostData> list);
    }

    interface ChannelModel extends BaseModel {
        Observable<List<Channel>> getData(int userId);

        Observable<List<TopPostData>> getTopVideo(String data);
    }
}
