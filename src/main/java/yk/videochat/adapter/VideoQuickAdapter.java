/*
 * Binds a video entity to a row built by the quick-adapter base. The row shows the preview image,
 * title, formatted play count and comment count, plus an ad overlay shown only for entries titled
 * ad.
 */
package yk.videochat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.ImageDisplay;
import app.videochat.utils.LanguageUtils;

public class VideoQuickAdapter extends BaseQuickAdapter {
    public VideoQuickAdapter(int layoutResId, List<VideoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        // The base class passes items untyped, so every item in data must be a VideoEntity or this
        // cast throws.
        VideoEntity videoEntity  = (VideoEntity)item;
        ImageDisplay.display(mContext, (ImageView) helper.getView(R.id.iv_item_picture), videoEntity.getPreurl());
        ((TextView) helper.getView(R.id.tv_title)).setText(videoEntity.getTitle());
        ((TextView) helper.getView(R.id.tv_playnum)).setText(mContext.getResources().getString(R.string.play_num, LanguageUtils.formatCount(videoEntity.getLookNum())));
        ((TextView) helper.getView(R.id.tv_commentnum)).setText(mContext.getString(R.string.comment_num, Integer.valueOf(videoEntity.getCommentNum())));
        // The overlay is hidden on every bind, before the title check, so a recycled row that once
        // showed an ad does not keep the overlay.
        helper.getView(R.id.adLayout).setVisibility(View.INVISIBLE);
        if(videoEntity.getTitle().equals("ad")){
            helper.getView(R.id.adLayout).setVisibility(View.VISIBLE);
        }
    }
}
