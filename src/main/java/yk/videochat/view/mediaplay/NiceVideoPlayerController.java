package yk.videochat.view.mediaplay;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * View laid over a NiceVideoPlayer. The player tells it when the play state changes and when it
 * is reset.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public abstract void setTitle(String title);

    public abstract void setImage(int img);

    public abstract void setLenght(long lenght);

    public abstract ImageView imageView();

    protected abstract void reset();

    protected abstract void showChangePosition(long duration, int newPositionProgress);

    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    protected abstract void updateProgress();

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void onPlayModeChanged(int playMode);
}
