/*
 * A short-lived screen opened from a notification. When the id extra is 4001 and the "delete"
 * extra is not true, it caches the video stored as JSON in preferences and opens
 * LittleVideoAvtivity in notification mode. Whatever the id, it then starts ResidentNtfService and
 * finishes, with the window animations overridden by -1 on entry and exit.
 */
package yk.videochat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.GsonBuilder;

import yk.videochat.base.BaseActivity;
import yk.videochat.bean.VideoEntity;
import yk.videochat.notification.NotificationHelper;
import yk.videochat.service.ResidentNtfService;
import app.videochat.utils.CacheManager;
import app.videochat.utils.EventTracker;
import app.videochat.utils.PreferenceUtils;

public class NotificationClickActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(-1, -1);
        final Intent reciveIntent = getIntent();
        // A missing id extra reads as 0, which skips the 4001 branch.
        final int notifiId = reciveIntent.getIntExtra("id", 0);
        final String json = PreferenceUtils.getString(mContext, "video_bean_json");
        // The stored JSON is parsed on every open, even when no video is played.
        final VideoEntity videoBean = new GsonBuilder().create().fromJson(json, VideoEntity.class);

        if (notifiId == 4001) {
            NotificationHelper.setState(mContext, 1);
            // The click time is saved under this key as milliseconds since the epoch.
            PreferenceUtils.putLong(this, "last_show_cpu_high_notification", System.currentTimeMillis());
            final boolean isDelect = reciveIntent.getBooleanExtra("delete", false);
            if (!isDelect) {
                //直接将缓存的videoBean在播放界面播放
                CacheManager.getInstance().putStrong("videoBean", videoBean);
                final Intent intent = new Intent(mContext, LittleVideoAvtivity.class);
                // LittleVideoAvtivity reads this flag to show only the cached video and to open
                // MainActivity when it finishes.
                intent.putExtra("from_notify", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                EventTracker.onEvent(mContext, EventTracker.CATEGORY_NOTIFICATION, EventTracker.EVENT_NOTIFICATION_CLICK, "通知消息点击");
            }
        }
        final Intent service = new Intent(mContext, ResidentNtfService.class);
        mContext.startService(service);
        finish();
        overridePendingTransition(-1, -1);
    }
}
