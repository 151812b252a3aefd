/*
 * Fetches a user's channels and top posts through mModel and passes each result to mView. Each
 * request is subscribed with a LoadingSubscriber and registered with mRxManage, and a failure
 * reaches the view as an error tip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelContract;

public class ChannelPresenter extends ChannelContract.ChannelPresenter {


    /**
     * A null or empty channel list is logged, but it is still passed to showChannelList, so the
     * view must handle both cases.
     */
    public void loadChannels(int userId) {
        mRxManage.add(mModel.getData(userId)
                .subscribe(new LoadingSubscriber<List<Channel>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }


                    @Override
                    protected void onSuccess(List<Channel> channels) {
                        if (channels == null || channels.size() == 0)
                            Log.e("===listResutBean=", "listResutBean  null");
                        mView.showChannelList(channels);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("AllChannelerror===", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    public void loadTopVideos(String userId) {
        mRxManage.add(mModel.getTopVideo(userId)
                .subscribe(new LoadingSubscriber<List<TopPostData>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<TopPostData> videoEntity) {
                        mView.showTopVideos(videoEntity);
                    }

                    // On failure the view first gets the error tip and then showTopVideos(null),
                    // so it must treat null as having no top posts.
                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                        mView.showTopVideos(null);
                    }
                }));
    }



}
