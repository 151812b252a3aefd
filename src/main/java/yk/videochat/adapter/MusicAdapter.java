/*
 * Shows music entries in a RecyclerView, picking the row layout from each MusicBean's type, and
 * for parent rows handles preview playback, local collecting and a single expanded selection.
 * Binding a parent row wires two click targets. The collect icon toggles the entry in
 * MusicCollectDao for the current user and reports to collectListener. The container toggles
 * expansion, which drives the shared MediaPlayer and the static ExpandState list. ExpandState
 * keeps at most one expanded row at index 0, so expanding a row first collapses any other one and
 * rotates its arrow back.
 */
package yk.videochat.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import yk.videochat.bean.ItemData;
import yk.videochat.bean.MusicBean;
import yk.videochat.localdb.MusicCollectDao;
import yk.videochat.pk.R;
import app.videochat.utils.ExpandState;
import app.videochat.utils.UserUtils;

public class MusicAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Receives select and remove events as rows expand or collapse; the container click does
     * nothing at all when this is null.
     */
    private MusicActionListener expandListener;

    /**
     * One player shared by every row; starting a preview in one row resets whatever another row
     * was playing.
     */
    private MediaPlayer mediaPlayer;

    private List<MusicBean> musicList;

    private LayoutInflater inflater;

    /**
     * Replaced by a fresh MusicCollectDao each time a parent row binds; the collect click handlers
     * read this adapter-wide field.
     */
    private MusicCollectDao collectionManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts unconditionally, so every holder built by createItemHolder must extend ItemHolder.
        bindViewHolder((ItemHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }



    /**
     * Maps view type to layout: 0 inflates the parent layout as MusicViewHolder, 1 inflates the
     * child layout as MusicHolder, and any other value falls back to the parent layout.
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                return new MusicViewHolder(context, view);
            case 1:
                View view1 = inflater.inflate(R.layout.recycleview_item_child, parent, false);
                return new MusicHolder(context, view1);
            default:
                View view2 = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                return new MusicViewHolder(context, view2);
        }
    }



    /**
     * Dispatches on the same type as createItemHolder so each cast matches the holder built for
     * it; types other than 0 and 1 are not bound.
     */
    public void bindViewHolder(ItemHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                MusicViewHolder nameViewHolder = (MusicViewHolder) holder;
                nameViewHolder.bind(musicList.get(position), position, expandListener);
                break;
            case 1:
                MusicHolder jobTitleViewHolder = (MusicHolder) holder;
                jobTitleViewHolder.bindMusic(musicList.get(position),position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemViewType is never called against it.
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public int getItemViewType(int position) {
        MusicBean item = musicList.get(position);
        return item.getType();
    }

    public interface MusicItemMarker {
    }

    class MusicViewHolder extends ItemHolder implements View.OnClickListener {

        private ItemData itemData;
        private ImageView collectIcon;

        private RelativeLayout container;
        private ImageView leftImage;


        public MusicViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            this.itemView = v;
        }

        private Context context;
        private View itemView;

        /**
         * Looks up every view again on each bind and registers all listeners again, so the
         * closures capture the musicBean currently bound rather than one from a recycled row.
         */
        public void bind(final MusicBean musicBean, final int position, final MusicActionListener listener) {
            container = itemView.findViewById(R.id.container);
            leftImage = itemView.findViewById(R.id.parent_left_text);

            final ImageView playIcon = itemView.findViewById(R.id.iv_play);
            final AVLoadingIndicatorView loadingView = itemView.findViewById(R.id.loadingView);

            // The play icon mirrors the bean's isPlay flag, so a recycled row shows the state of
            // the bean now bound.
            if (musicBean.isPlay()) {
                playIcon.setImageResource(R.mipmap.pause);
            }else {
                playIcon.setImageResource(R.mipmap.play1);
            }

            TextView musicNameTV = itemView.findViewById(R.id.tv_name);
            musicNameTV.setText(musicBean.getName());

            TextView authorTV = itemView.findViewById(R.id.tv_author);
            authorTV.setText(musicBean.getAuthor());

            TextView durationTV = itemView.findViewById(R.id.tv_duration);
            durationTV.setText(musicBean.getDuration());

            Glide.with(context).load(musicBean.getIcon()).placeholder(R.mipmap.music).error(R.mipmap.music).centerCrop().into(leftImage);
            leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
            collectIcon = itemView.findViewById(R.id.iv_collect);

            collectionManager = new MusicCollectDao(context);
            // Collected state is looked up on each bind by music id and the current user's id, so
            // the icon reflects the local database, not a field on the bean.
            if (collectionManager.isMusicCollected(musicBean.getId(), UserUtils.getCurrentUser(context).getId())) {
                collectIcon.setImageResource(R.mipmap.collected);
            } else {
                collectIcon.setImageResource(R.mipmap.collection);
            }
            collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Queries the database again on click instead of trusting the icon. If the
                    // entry is absent it is inserted and shown as collected; if present it is
                    // deleted and shown as uncollected. Each branch then makes the matching
                    // listener callback.
                    if (!collectionManager.isMusicCollected(musicBean.getId(), UserUtils.getCurrentUser(context).getId())) {
                        collectionManager.insertMusic(musicBean);
                        collectIcon.setImageResource(R.mipmap.collected);
                        collectListener.onCollect(musicBean);
                    } else {
                        collectionManager.deleteMusic(musicBean.getId(), UserUtils.getCurrentUser(context).getId());
                        collectIcon.setImageResource(R.mipmap.collection);
                        collectListener.onUncollect(musicBean);
                    }
                }
            });


            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (listener != null) {
                        itemData = new ItemData();
                        // If the single expanded entry is this same music, nothing happens here
                        // and the branch below collapses it. Otherwise any other expanded entry is
                        // reported removed, its arrow is rotated from 90 back to 0 degrees and the
                        // list is cleared. For example, with A expanded, tapping B collapses A and
                        // then expands B; tapping A again just collapses A.
                        if (ExpandState.expandedItems.size() > 0 &&
                                ExpandState.expandedItems.get(0).getDataBean().getId() == musicBean.getId()) {

                        } else {
                            if (ExpandState.expandedItems.size() > 0) {//自动关闭
                                listener.onMusicRemoved(ExpandState.expandedItems.get(0).getDataBean());

                                ExpandState.expandedItems.get(0).getDataBean().setExpand(false);
                                rotateView(90f, 0f, ExpandState.expandedItems.get(0).getView().findViewById(R.id.expend));
                                ExpandState.clear();

                            }
                        }

                        // Collapsing stops and resets the shared player and restores the play
                        // icon; reset returns the player to idle, so setDataSource can be called
                        // again on the next expand.
                        if (musicBean.isExpand()) {
                            listener.onMusicRemoved(musicBean);
                            ExpandState.clear();
                            musicBean.setExpand(false);

                            try {
                                if (mediaPlayer != null) {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.stop();
                                    }
                                    mediaPlayer.reset();
                                    musicBean.setPlay(false);
                                    playIcon.setImageResource(R.mipmap.play1);
                                    playIcon.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                if (mediaPlayer != null) {
                                    // Order matters: reset puts the player in idle, setDataSource
                                    // needs idle, and prepareAsync returns at once. The loading
                                    // indicator therefore shows until onPrepared starts playback
                                    // and swaps it back for the pause icon.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(musicBean.getUrl());
                                    mediaPlayer.prepareAsync();
                                    playIcon.setVisibility(View.GONE);
                                    loadingView.setVisibility(View.VISIBLE);
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(final MediaPlayer mp) {
                                            mediaPlayer.start();
                                            // When the track ends, only the icon is switched back
                                            // to play.
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    playIcon.setImageResource(R.mipmap.play1);
                                                }
                                            });
                                            musicBean.setPlay(true);
                                            playIcon.setImageResource(R.mipmap.pause);
                                            playIcon.setVisibility(View.VISIBLE);
                                            loadingView.setVisibility(View.GONE);
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when the player is null or preparation threw, so selection
                            // and expansion are recorded independently of playback. The stored
                            // view is what a later collapse looks up to rotate its R.id.expend
                            // arrow.
                            listener.onMusicSelected(musicBean);
                            itemData.setDataBean(musicBean);
                            itemData.setView(view);
                            ExpandState.add(itemData);
                            musicBean.setExpand(true);

                        }


                    }
                }
            });
        }


        /**
         * Animates target's rotation from start to end degrees over 500 ms with deceleration;
         * below API 11 it does nothing and the view keeps its current rotation.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void rotateView(float start, float end, final View target) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
                valueAnimator.setDuration(500);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        target.setRotation((float) valueAnimator.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }
        }


        @Override
        public void onClick(View v) {
            int id = v.getId();

        }


    }

    /**
     * Must be non-null whenever a collect icon is tapped, since the collect handler calls it
     * directly after updating the database.
     */
    private CollectListener collectListener;

    public interface CollectListener {
        void onCollect(MusicBean music);

        void onUncollect(MusicBean music);


    }

}
