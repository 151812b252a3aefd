/*
 * Sends custom analytics events through MobclickAgent and holds the string names that callers pass
 * as category, action and label. Every sending method funnels into onEvent, which packs one
 * action/label pair into a map and submits it with the category as the event id; logEvent, track
 * and trackEvent are aliases of it. flush asks the agent to save what it has queued.
 */
package app.videochat.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events (Umeng): an event id (the category), with the action as key and the label as
 * value.
 */
public class EventTracker {

    /**
     * Each constant's value is its own name in lower case, so a string seen in the analytics data
     * can be traced back to its constant. Changing a value means events sent afterwards are
     * recorded under a different string from those sent before.
     */
    public static final String ACTION = "action";
    public static final String ACTION_CLICK = "action_click";
    public static final String ACTION_SHOW = "action_show";
    public static final String ACTION_VIEW = "action_view";
    /**
     * Nothing here ties a constant to a role: every parameter is a plain String, so any of these
     * can be passed as category, action or label.
     */
    public static final String CAMERA_ADD_MUSIC = "camera_add_music";
    public static final String CAMERA_ADD_MV = "camera_add_mv";
    public static final String CAMERA_COUNT_DOWN = "camera_count_down";
    public static final String CAMERA_FILTER = "camera_filter";
    public static final String CAMERA_PASTER = "camera_paster";
    public static final String CAMERA_RATE = "camera_rate";
    /**
     * Whichever string is passed as category becomes the event id itself, while action and label
     * travel only as one key and its value inside that event, so the category argument decides how
     * events are grouped.
     */
    public static final String CATEGORY = "category";
    public static final String CATEGORY_ABOUT = "category_about";
    public static final String CATEGORY_APP = "category_app";
    public static final String CATEGORY_AVATAR = "category_avatar";
    public static final String CATEGORY_COMMENT = "category_comment";
    public static final String CATEGORY_DELETE = "category_delete";
    public static final String CATEGORY_DIALOG = "category_dialog";
    public static final String CATEGORY_FEEDBACK = "category_feedback";
    public static final String CATEGORY_FOLLOW = "category_follow";
    public static final String CATEGORY_MINE = "category_mine";
    public static final String CATEGORY_MUSIC = "category_music";
    public static final String CATEGORY_NOTIFICATION = "category_notification";
    public static final String CATEGORY_PAGE = "category_page";
    public static final String CATEGORY_PAGE_VIEW = "category_page_view";
    public static final String CATEGORY_PRAISE = "category_praise";
    public static final String CATEGORY_REPORT = "category_report";
    public static final String CATEGORY_SHARE = "category_share";
    public static final String CATEGORY_TAB = "category_tab";
    public static final String CATEGORY_TAKE = "category_take";
    /**
     * The constants are listed in alphabetical order of name, so a new one can be placed by that
     * order.
     */
    public static final String EVENT_AVATAR = "event_avatar";
    public static final String EVENT_COLLECTION = "event_collection";
    public static final String EVENT_COLLECT_MUSIC = "event_collect_music";
    public static final String EVENT_COMMENT = "event_comment";
    public static final String EVENT_DELETE = "event_delete";
    public static final String EVENT_DUET = "event_duet";
    public static final String EVENT_FANS = "event_fans";
    public static final String EVENT_FEEDBACK = "event_feedback";
    public static final String EVENT_FOLLOW = "event_follow";
    public static final String EVENT_FOLLOWED_AVATAR = "event_followed_avatar";
    public static final String EVENT_FOLLOW_COMMENT = "event_follow_comment";
    public static final String EVENT_FOLLOW_MORE = "event_follow_more";
    public static final String EVENT_FOLLOW_PRAISE = "event_follow_praise";
    public static final String EVENT_FOLLOW_SHARE = "event_follow_share";
    public static final String EVENT_GAME_CENTER = "event_game_center";
    public static final String EVENT_HISTORY = "event_history";
    public static final String EVENT_HOMEPAGE = "event_homepage";
    public static final String EVENT_MESSAGE_CENTER = "event_message_center";
    public static final String EVENT_MORE_ACTION = "event_more_action";
    public static final String EVENT_NAME = "event_name";
    public static final String EVENT_NAME_KEY = "event_name_key";
    public static final String EVENT_NOTIFICATION = "event_notification";
    public static final String EVENT_NOTIFICATION_CLICK = "event_notification_click";
    public static final String EVENT_PRAISE = "event_praise";
    public static final String EVENT_PREVIEW_MUSIC = "event_preview_music";
    public static final String EVENT_PROFILE = "event_profile";
    public static final String EVENT_RECOMMEND_FOLLOW = "event_recommend_follow";
    public static final String EVENT_REPORT = "event_report";
    public static final String EVENT_SAME_MUSIC = "event_same_music";
    public static final String EVENT_SETTINGS = "event_settings";
    public static final String EVENT_SHARE = "event_share";
    public static final String EVENT_SHARE_FACEBOOK = "event_share_facebook";
    public static final String EVENT_SHARE_GOOGLE = "event_share_google";
    public static final String EVENT_SHARE_MORE = "event_share_more";
    public static final String EVENT_STORE = "event_store";
    public static final String EVENT_TAKE_VIDEO = "event_take_video";
    public static final String EVENT_UPLOAD_LOCAL_MUSIC = "event_upload_local_music";
    public static final String EVENT_VIDEO_HOME = "event_video_home";
    public static final String FACEBOOK_SHARE = "facebook_share";
    public static final String GOOGLE_SHARE = "google_share";
    public static final String ITEM_SEARCH = "item_search";
    public static final String LABEL_PULL_NOTICE = "label_pull_notice";
    public static final String LOCAL_VIDEO_EVENT = "local_video_event";
    public static final String MORE_COLLECT = "more_collect";
    public static final String MORE_DELETE = "more_delete";
    public static final String MORE_PRAISE = "more_praise";
    public static final String MORE_REPORT = "more_report";
    public static final String MORE_SHARE = "more_share";
    public static final String MORE_WINDOW = "more_window";
    public static final String MUSIC_EVENT = "music_event";
    public static final String MUSIC_SHOOT_KEY = "music_shoot_key";
    public static final String PAGE_CAMERA = "page_camera";
    public static final String PAGE_FOLLOW = "page_follow";
    public static final String PAGE_LIST = "page_list";
    public static final String SHARE_EVENT_TYPE = "share_event_type";
    public static final String SHOOT_VIDEO_EVENT = "shoot_video_event";
    public static final String TYPE_CLICK = "type_click";
    public static final String TYPE_PAGE = "type_page";

    /**
     * Example: onEvent(ctx, CATEGORY_SHARE, ACTION_CLICK, FACEBOOK_SHARE) sends event id
     * "category_share" with the map {"action_click": "facebook_share"}. A new HashMap on each call
     * keeps each event's map separate from the maps handed to the agent before.
     */
    public static void onEvent(Context context, String category, String action, String label) {
        Map<String, String> values = new HashMap<>();
        // The map holds exactly one entry, so each call carries one action/label pair; a second
        // pair needs a second call, which records a second event. HashMap accepts a null action or
        // label.
        values.put(action, label);
        MobclickAgent.onEvent(context, category, values);
    }

    /**
     * logEvent, track and trackEvent add nothing to onEvent, so any change to how events are built
     * belongs in onEvent and all four stay identical.
     */
    public static void logEvent(Context context, String category, String action, String label) {
        onEvent(context, category, action, label);
    }

    public static void track(Context context, String category, String action, String label) {
        onEvent(context, category, action, label);
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        onEvent(context, category, action, label);
    }

    /** Saves the pending events now, as from a process that may be killed next. */
    public static void flush(Context context) {
        // Only forwards to MobclickAgent.onKillProcess and sends no event of its own.
        MobclickAgent.onKillProcess(context);
    }
}
