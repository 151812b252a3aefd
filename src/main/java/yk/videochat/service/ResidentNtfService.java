/*
 * Long-running service that checks for a notice video to show while the screen is on and notices
 * are enabled. It polls every 5 seconds, up to 10 times per series. If more than 6 hours have
 * passed since the last notice, it fetches notice videos and shows the first one as a notification
 * with its preview image. A screen receiver ends the polling on screen off and starts a new series
 * on screen on. The handler, retryCount and screenOff are shared by that receiver, onCreate and
 * onDestroy, all on the main thread. On API 23 and below it also enters the foreground through
 * reflected calls and asks to be restarted when killed.
 */
package yk.videochat.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

import yk.videochat.activity.NotificationClickActivity;
import yk.videochat.activity.WakeActivity;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.notification.NotificationHelper;
import yk.videochat.net.ApiClient;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.EventTracker;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.UserUtils;

public class ResidentNtfService extends Service {


    /**
     * Filled by reflection in onCreate; stays null when the lookup fails, which sends
     * startForegroundCompat to the setForeground path.
     */
    private Method startForegroundMethod;
    private Method stopForegroundMethod;
    private Method setForegroundMethod;

    private static final Class<?>[] START_FOREGROUND_ARG_TYPES = {int.class, Notification.class};
    private static final Class<?>[] STOP_FOREGROUND_ARG_TYPES = {boolean.class};
    private Context context;

    private static final Class<?>[] BOOLEAN_ARG_TYPES = {boolean.class};
    /**
     * The argument arrays are reused on every reflected call instead of being allocated each time.
     */
    private Object[] boolArgs = new Object[1];
    private Object[] startArgs = new Object[2];
    private Object[] stopArgs = new Object[1];

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        try {
            // Analytics failures are caught so they cannot stop the service from starting.
            MobclickAgent.onResume(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PreferenceUtils.isNoticeEnabled(this)) {
            retryCount = 0;
            handler.removeMessages(0);
            // The first poll runs 5 s after creation; removing pending messages first prevents two
            // poll chains running at once.
            handler.sendEmptyMessageDelayed(0, 5000);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on and off broadcasts only reach receivers registered at runtime; onDestroy
        // unregisters this one.
        registerReceiver(screenReceiver, filter);

        // M is API 23; the foreground and sticky handling below only applies up to it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            try {
                // getMethod also finds public methods inherited from Service.
                startForegroundMethod = getClass().getMethod("startForeground", START_FOREGROUND_ARG_TYPES);
                stopForegroundMethod = getClass().getMethod("stopForeground", STOP_FOREGROUND_ARG_TYPES);
            } catch (NoSuchMethodException e) {
                // If either lookup fails both are cleared, so start and stop always take the same
                // path.
                startForegroundMethod = stopForegroundMethod = null;
            }
            try {
                setForegroundMethod = getClass().getMethod("setForeground", BOOLEAN_ARG_TYPES);
            } catch (NoSuchMethodException e) {
            }
            try {
                showForegroundNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, including restarts by the system.
        WakeActivity.start(context);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // START_STICKY asks the system to recreate the service after killing it; newer
            // versions use the default from super.
            return START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showForegroundNotification() {
        // stopForegroundCompat is given the same id in onDestroy; the notification passed here is
        // empty.
        startForegroundCompat(64, new Notification());
    }

    private void invokeMethod(Method method, Object[] args) {
        try {
            // Exceptions from the reflected call are swallowed, so a failed call leaves the
            // service unchanged and callers are not told.
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void startForegroundCompat(int id, Notification notification) {
        // If we have the new startForeground API, then use it.
        if (startForegroundMethod != null) {
            startArgs[0] = id;
            startArgs[1] = notification;
            invokeMethod(startForegroundMethod, startArgs);
            return;
        }

        // Fall back on the old API.
        if (setForegroundMethod != null) {
            boolArgs[0] = Boolean.TRUE;
            invokeMethod(setForegroundMethod, boolArgs);
        }
    }

    private void stopForegroundCompat(int id) {
        // If we have the new stopForeground API, then use it.
        if (stopForegroundMethod != null) {
            // true also removes the foreground notification.
            stopArgs[0] = Boolean.TRUE;
            invokeMethod(stopForegroundMethod, stopArgs);
            return;
        }

        // Fall back on the old API.
        if (setForegroundMethod != null) {
            boolArgs[0] = Boolean.FALSE;
            invokeMethod(setForegroundMethod, boolArgs);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            stopForegroundCompat(64);
        }
        // Pairs with registerReceiver in onCreate; a second unregister would throw
        // IllegalArgumentException.
        unregisterReceiver(screenReceiver);
        try {
            MobclickAgent.onPause(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops any pending poll so the handler does not call into the destroyed service.
        handler.removeMessages(0);
        retryCount = 0;
    }


    /**
     * 获取视频列表
     */
    private void fetchVideoNotice() {
        Map<String, Object> param = null;
        // android.util.ArrayMap needs API 19, so older versions use HashMap; the API call takes
        // either as a Map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            param = new ArrayMap<>();
        } else {
            param = new HashMap<>();
        }
        // Sends −1 as uid when no user is stored.
        param.put("uid", (null == UserUtils.getUser(this)) ? -1 : UserUtils.getUser(this).getId());
        ApiClient.getInstance().apiService
                .getNoticeVideos(param)
                .map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
                    @Override
                    public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.<List<VideoEntity>>create())
                .subscribe(new rx.Subscriber<List<VideoEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(final List<VideoEntity> videoEntities) {
                        // An empty result leaves the last-notice time untouched, so the next poll
                        // in the series tries again.
                        if (null == videoEntities || videoEntities.size() == 0) {
                            return;
                        }
                        // Only the first video is used; the rest are ignored.
                        final VideoEntity entity = videoEntities.get(0);
                        // The notification is only shown once the preview bitmap loads; if the
                        // image fails to load, nothing is shown and the time is not recorded.
                        Glide.with(context)
                                .load(entity.getPreurl())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                        showVideoNotification(entity, resource);
                                    }
                                });

                    }

                    // Errors are dropped; a later poll in the same series can retry while
                    // retryCount is under 10.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void showVideoNotification(VideoEntity entity, Bitmap bitmap) {
        // A copy is used for the custom view and large icon, and the original goes to the expanded
        // picture.
        Bitmap bp = Bitmap.createBitmap(bitmap);
        String json = new GsonBuilder().create().toJson(entity);
        // The whole entity is kept in preferences under a fixed key; the intents carry only the id
        // and flags.
        PreferenceUtils.putString(context, "video_bean_json", json);
        Intent intent = new Intent(context, NotificationClickActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", 4001);
        intent.putExtra("from_notify", true);

        Intent intent_delete = new Intent(context, NotificationClickActivity.class);
        intent_delete.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_delete.putExtra("id", 4001);
        intent_delete.putExtra("delete", true);
        intent_delete.putExtra("from_notify", true);
        // Request code 1 keeps this PendingIntent distinct from the content intent's code 0, since
        // extras alone do not tell them apart. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing one.
        PendingIntent deletePending = PendingIntent.getActivity(context, 1, intent_delete,
                PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews rvHeadsUp = new RemoteViews(getPackageName(),
                R.layout.notify_post);
        rvHeadsUp.setInt(R.id.notify_bg, "setBackgroundResource", R.color.white);
        String title = entity.getTitle();
        if (TextUtils.isEmpty(title)) {
            // A null or empty title falls back to notice_post formatted with the username.
            title = getResources().getString(R.string.notice_post, entity.getUsername());
        }
        rvHeadsUp.setTextViewText(R.id.tv_title, title);
        rvHeadsUp.setTextViewText(R.id.tv_content, entity.getContent());
        rvHeadsUp.setImageViewBitmap(R.id.iv_percent, bp);

        /**
         *
         *  主回调方法
         *  */
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.mipmap.notice_icon);
        mBuilder.setLargeIcon(bp);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setContent(rvHeadsUp);
        mBuilder.setDeleteIntent(deletePending);


        // Passing the builder makes this style part of it, so build() below includes the expanded
        // picture.
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(mBuilder);
        bigPictureStyle.bigPicture(bitmap);
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(entity.getContent());
        Notification buildN = mBuilder.build();
        // Assignment replaces every flag set by the builder with FLAG_AUTO_CANCEL alone.
        buildN.flags = Notification.FLAG_AUTO_CANCEL;

        // Uses the same id 4001 the two intents carry; the analytics event is only sent when show
        // returns true.
        if (NotificationHelper.show(context, buildN, 4001)) {
            EventTracker.onEvent(context, EventTracker.EVENT_NOTIFICATION,
                    EventTracker.LABEL_PULL_NOTICE, "拉取通知消息");
            EventTracker.flush(context.getApplicationContext());
        }
        // Recorded whether or not show succeeded, which starts the 6-hour wait checked in
        // fetchIfDue.
        PreferenceUtils.putLong(context, UserUtils.KEY_LAST_NOTICE_TIME, System.currentTimeMillis());
    }

    BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two registered actions arrive, so one of these branches always matches.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                screenOff = true;
                retryCount = 0;
                // Removing pending messages ends the poll chain; handleMessage also checks
                // screenOff for a message already being handled.
                handler.removeMessages(0);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOff = false;
                if (PreferenceUtils.isNoticeEnabled(ResidentNtfService.this.context)) {
                    retryCount = 0;
                    handler.removeMessages(0);
                    // Each screen-on starts a new series of up to 10 polls, the first 5 s later.
                    handler.sendEmptyMessageDelayed(0, 5000);
                }
            }
        }
    };
    private boolean screenOff = false;
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (screenOff) {
                // Returns without rescheduling, so the chain stays stopped until the screen comes
                // on again.
                return false;
            }
            // Caps a series at 10 polls: the first runs at about 5 s and the tenth at about 50 s
            // after the series starts.
            if (retryCount >= 10) {
                return false;
            }
            retryCount++;
            fetchIfDue();
            handler.removeMessages(0);
            // Rescheduled whatever the fetch did; most polls find less than 6 hours gone and do
            // nothing.
            handler.sendEmptyMessageDelayed(0, 5000);
            return false;
        }
    });
    /**
     * Reset to 0 in onCreate, on screen on and off, and in onDestroy, so each series counts from
     * zero.
     */
    private int retryCount;

    private void fetchIfDue() {
        if (!PreferenceUtils.isNoticeEnabled(this)) {
            return;
        }
        long last = PreferenceUtils.getLong(context, UserUtils.KEY_LAST_NOTICE_TIME);
        long now = System.currentTimeMillis();
        // 6 × 60 × 60 × 1000 = 21,600,000 ms; a notice shown 5 hours earlier is skipped, one shown
        // 7 hours earlier triggers a fetch.
        if (now - last > 6 * 60 * 60 * 1000L) {
            fetchVideoNotice();
        }
    }
}
