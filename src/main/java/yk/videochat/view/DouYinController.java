/*
 * Video controller overlay that shows a thumbnail and a play/pause button over a player from the
 * dueeeke videoplayer library. initView inflates the layout and wires up the button. setPlayState
 * receives the player's numeric state, lets the base class react first, then toggles the
 * visibility of the thumbnail and the button. onClick pauses or starts the base class's
 * mediaPlayer, and getThumb and getTextview hand out child views by resource id.
 */
package yk.videochat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import yk.videochat.pk.R;

/**
 * 模仿抖音控制器
 */
public class DouYinController extends BaseVideoController implements View.OnClickListener {

    private ImageView playButton;
    private ImageView thumb;
    private ImageView avatar;
    private TextView star;

    public DouYinController(Context context) {
        super(context);
    }

    public DouYinController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DouYinController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Inflating with this as root attaches the layout to the controller, and controllerView
        // must be assigned before the findViewById calls below use it.
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        thumb = controllerView.findViewById(R.id.iv_thumb);
        playButton = controllerView.findViewById(R.id.start_play);
        playButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_douyin_controller;
    }

    @Override
    public void setPlayState(int playState) {
        // The base class handles the new state first; the switch below only adjusts this
        // controller's own views.
        super.setPlayState(playState);
        switch (playState) {
            case -1: // 错误状态
                thumb.setVisibility(GONE);
                break;
            case 0: // 初始状态
                hide();
                thumb.setVisibility(VISIBLE);
                playButton.setVisibility(INVISIBLE);
                break;
            case 1: // 准备中
                thumb.setVisibility(VISIBLE);
                break;
            case 3: // 播放中
                // mShowProgress belongs to the base controller, and posting it runs it later on
                // this view's message queue.
                post(mShowProgress);
                playButton.setSelected(true);
                playButton.setVisibility(INVISIBLE);
                thumb.setVisibility(GONE);
                break;
            case 4: // 暂停
                com.dueeeke.videoplayer.util.L.d("STATE_PAUSED");
                playButton.setVisibility(VISIBLE);
                playButton.setSelected(false);
                break;
            case 5: // 播放完成
                hide();
                thumb.setVisibility(VISIBLE);
                // Clears both the controller's isLocked flag and the player's lock, so the two
                // agree after completion.
                isLocked = false;
                mediaPlayer.setLock(false);
                break;
            case 6: // 缓冲中
                thumb.setVisibility(GONE);
                break;
            case 7: // 缓冲完成
                thumb.setVisibility(GONE);
                break;
            // States without a case, such as 2, leave the views as they are.
            default:
                break;
        }
    }

    /**
     * Maps a resource id to a held view; any id not listed returns null, so callers must check the
     * result.
     */
    public ImageView getThumb(int id) {
        switch (id) {
            case R.id.thumb:
                return thumb;
            case R.id.iv_avatar:
                return avatar;
            default:
                return null;
        }
    }

    /**
     * Follows the same rule as getThumb: any id not listed returns null.
     */
    public TextView getTextview(int id) {
        switch (id) {
            case R.id.iv_star:
                return star;
            default:
                return null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.start_play) {
            // The same button pauses while playing and starts otherwise.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }
}
