/*
 * Presents a full-screen, centered popup that lets the user share a video's link through a
 * Facebook share dialog, a Google+ share intent or the system share chooser, or close it. init
 * sizes the window to the display and records the status bar height. showMoreWindow then inflates
 * the layout, builds the share link from a string resource plus the video id, and shows the
 * window, so both must run before any tap. Each share branch first stores the video and user ids
 * in ConfigPrefs and then dismisses the popup.
 */
package yk.videochat.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;

import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.LogUtils;

public class PublishShareView extends PopupWindow implements View.OnClickListener {

    private final Activity mContext;
    private final ShareDialog mShareDialog;
    private String mTitle;
    private int mWidth;
    private int mHeight;
    private int statusBarHeight;
    private String UrlShare;
    /**
     * Read by every share branch at click time, so setVideoBean changes which ids get stored
     * without rebuilding the popup.
     */
    private VideoEntity mVideoEntity;


    public PublishShareView(Activity context, ShareDialog shareDialog, VideoEntity videoEntity) {
        mContext = context;
        mShareDialog = shareDialog;
        // A null entity yields an empty title rather than failing.
        mTitle = (videoEntity == null ? "" : videoEntity.getTitle());
        mVideoEntity = videoEntity;
    }


    public void init() {
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        // Unlike MoreWindow, the height is the full display height, so the popup covers the
        // screen.
        mHeight = outMetrics.heightPixels;
        this.setWidth(mWidth);
        this.setHeight(mHeight);
    }



    public void showMoreWindow(View anchor, int screenShoot, boolean newVideo) {
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.publish_share_popwindow, null);
        setContentView(layout);

        String videoId = mVideoEntity == null ? "" : mVideoEntity.getId();
        LogUtils.log("====asasas=", "" + videoId);
        // The link is built once per show; with no entity the p parameter is empty.
        UrlShare = mContext.getString(R.string.shareurl) + "?p=" + videoId;
        TextView tvFacebook = (TextView) layout.findViewById(R.id.tv_facebook_share);
        TextView tvGoogle = (TextView) layout.findViewById(R.id.tv_google_share1);
        TextView tvOther = (TextView) layout.findViewById(R.id.tv_more_share);
        ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
        tvGoogle.setOnClickListener(this);
        tvOther.setOnClickListener(this);

        setOutsideTouchable(true);
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21以上
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        showAtLocation(anchor, Gravity.CENTER, 0, statusBarHeight);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_facebook_share:
                // When the Facebook dialog cannot show link content, nothing is shared, but the
                // ids are still stored and the popup still closes.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(UrlShare))
                            .build();
                    mShareDialog.show(linkContent);
                }
                // The ids are saved before the share flow starts, so later result handling can
                // read them; with no mVideoEntity they are cleared, so no earlier video is counted.
                ConfigPrefs.put("videoId", mVideoEntity == null ? null : mVideoEntity.getId());
                // With no entity, the user id is stored as -1.
                ConfigPrefs.put("userId", mVideoEntity == null ? -1 : mVideoEntity.getUserId());
                dismiss();

                break;
            case R.id.tv_google_share1:
                Log.e("googleshare===","222222");
                ConfigPrefs.put("videoId", mVideoEntity == null ? null : mVideoEntity.getId());
                ConfigPrefs.put("userId", mVideoEntity == null ? -1 : mVideoEntity.getUserId());
                // The Google+ intent carries the title as text along with the same share link.
                Intent shareIntent = new PlusShare.Builder(mContext)
                        .setType("text/plain")
                        .setText(mTitle)
                        .setContentUrl(Uri.parse(UrlShare))
                        .getIntent();
                // Request code 0 lets the activity's onActivityResult tell this share apart from
                // the chooser, which uses 2.
                mContext.startActivityForResult(shareIntent, 0);
                dismiss();
                break;
            case R.id.tv_more_share:
                ConfigPrefs.put("videoId", mVideoEntity == null ? null : mVideoEntity.getId());
                ConfigPrefs.put("userId", mVideoEntity == null ? -1 : mVideoEntity.getUserId());
                try {
                    Intent otherIntent = new Intent(Intent.ACTION_SEND);
                    otherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The generic share sends fixed resource strings, not the per-video link or
                    // title.
                    otherIntent.putExtra(Intent.EXTRA_TEXT,mContext.getString(R.string.share_content));
                    otherIntent.putExtra(Intent.EXTRA_SUBJECT,mContext.getString(R.string.share_title));
                    otherIntent.setType("text/plain");
                    // The chooser title is the app's name.
                    mContext.startActivityForResult(Intent.createChooser(otherIntent,
                            mContext.getString(R.string.app_name)),2);

                } catch (Exception e) {
                    // Any exception while building or starting the chooser is only printed; the
                    // popup still closes below.
                    e.printStackTrace();
                }
                dismiss();
                break;

            case R.id.iv_close:


                dismiss();
                break;

        }
    }

    /**
     * Replaces the entity used by the click handlers and the title; the share link keeps the value
     * from the last showMoreWindow call.
     */
    public void setVideoBean(VideoEntity videoEntity) {

        mVideoEntity=videoEntity;
        mTitle = (videoEntity == null ? "" : videoEntity.getTitle());

    }

            private CompleteVideoListener mCompleteVideoListener;
    public void setCompleteVideoListener( CompleteVideoListener completeVideoListener) {

        // Replaces any earlier callback.
        mCompleteVideoListener=completeVideoListener;

    }
    /**
     * Callback type that receives a VideoEntity through takeComplete.
     */
    public interface CompleteVideoListener{
                public void takeComplete(VideoEntity videoEntity);
    }

}
