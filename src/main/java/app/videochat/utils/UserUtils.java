/*
 * Keeps the current user in one static field shared by the whole app, and holds the server URLs,
 * SDK keys, cipher secrets, storage paths and preference keys. init loads the user from
 * UserCacheFile and falls back to a guest with id -1. Every getter alias goes through getUser,
 * which runs init lazily on first use. isLogin treats id -1 as signed out. setUser and saveUser
 * change only the in-memory user, so a caller that wants the user to survive a restart writes the
 * cache itself first.
 */
package app.videochat.utils;

import android.content.Context;
import android.os.Environment;

import yk.videochat.bean.UserEasyBean;

/**
 * Current user, server addresses, request/response secrets and preference keys.
 */
public class UserUtils {

    /** Server host, the one setting every server URL is built from. */
    public static final String HOST = System.getProperty("videochat.host", "203.0.113.10");

    /**
     * These URLs are built once at class load, so setting the videochat.host property afterwards
     * has no effect on them.
     */
    public static final String BASE_URL = "http://" + HOST + ":8500";
    public static final String baseUrl = BASE_URL;
    public static final String FILE_SERVER_URL = "http://" + HOST + ":9001";
    public static final String GAME_URL = "http://" + HOST + ":8600/";

    public static final String GUIDE_VIDEO_URL = FILE_SERVER_URL + "/guide/guide_1.mp4";
    public static final String LAUNCHER_CONFIG_URL = FILE_SERVER_URL + "/launcher/config.json";
    public static final String PASTER_URL = FILE_SERVER_URL + "/paster/list.json";

    /** Licence keys of the recorder/publish SDK: placeholders, no working key. */
    public static final String RECORDER_LICENSE = "YOUR_RECORDER_LICENSE";
    public static final String PUBLISH_KEY = "YOUR_PUBLISH_KEY";

    /** Secrets the 3DES key (non-digits) and IV (digits) of the API body are derived from. */
    public static final String REQUEST_USER_KEY = "LocalRequestSecret-2468013579-KeyMaterial-1122334455";
    public static final String RESPONSE_USER_KEY = "LocalResponseSecret-9753108642-CipherSeed-5544332211";

    public static final String appVersion = "1.0";
    public static final String pkCode = "yk.videochat.pk";

    /**
     * storageDir runs during class initialisation, so the directories are fixed from the first use
     * of UserUtils.
     */
    public static final String DOWNLOAD_DIR = storageDir() + "/videochat/download";
    public static final String videoDir = DOWNLOAD_DIR;
    public static final String MEDIA_DIR = storageDir() + "/videochat/media";
    public static final String RESOURCE_ASSET = "alirecorder";
    public static final String MODEL_ASSET = "model";

    public static final String KEY_AUTO_PLAY = "auto_play";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_FCM_TOKEN = "fcm_token";
    public static final String KEY_LAST_NOTICE_TIME = "last_notice_time";
    /** One "warn when not on wifi" setting, read and cleared under these five names (the settings box is select_al). */
    public static final String KEY_NOT_WIFI_TIPS = "not_wifi_tips";
    public static final String KEY_NOT_WIFI_TIP = KEY_NOT_WIFI_TIPS;
    public static final String KEY_WIFI_TIP = KEY_NOT_WIFI_TIPS;
    public static final String NOT_WIFI_TIPS_KEY = KEY_NOT_WIFI_TIPS;
    public static final String KEY_SELECT_AL = KEY_NOT_WIFI_TIPS;
    public static final String LAST_DATE_KEY = "last_date";
    public static final String NOTIFY_TIME_KEY = "notify_time";
    public static final String REFERRER_KEY = "referrer";

    /**
     * Null until init or getUser runs; the getters return this object itself, so edits to the
     * returned user are seen everywhere.
     */
    private static UserEasyBean user;

    /** External storage; the temp dir where the stand-in server loads this class outside Android. */
    private static String storageDir() {
        try {
            // Outside the Android runtime this call throws, and the catch of Throwable turns that
            // into the java.io.tmpdir path.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable notOnAndroid) {
            return System.getProperty("java.io.tmpdir");
        }
    }

    /** Loads the cached user; with none cached the user is a guest (id -1). */
    public static void init(Context context) {
        // A null read means no cached user, and only then does a guest replace it.
        user = UserCacheFile.readUserBean(context);
        if (user == null) {
            initUser(context);
        }
    }

    public static void initUser(Context context) {
        // Replaces only the in-memory user; the cache file is untouched.
        user = new UserEasyBean();
        user.setId(-1);
    }

    public static UserEasyBean getUser(Context context) {
        // The load is lazy, so even after setUser(null) the next call reads the cache again.
        if (user == null) {
            init(context);
        }
        return user;
    }

    public static UserEasyBean getUser() {
        // Uses the application context from AppContext, for callers without a context of their
        // own.
        return getUser(AppContext.getAppContext());
    }

    public static UserEasyBean getCurrentUser(Context context) {
        return getUser(context);
    }

    public static UserEasyBean getLoginUser(Context context) {
        return getUser(context);
    }

    public static UserEasyBean getProfile(Context context) {
        return getUser(context);
    }

    public static UserEasyBean getUserEasyBean(Context context) {
        return getUser(context);
    }

    public static UserEasyBean getUserInfo(Context context) {
        return getUser(context);
    }

    public static void setUser(UserEasyBean bean) {
        // No cache write happens here; EditProfileActivity saves the JSON to UserCacheFile before
        // calling this.
        user = bean;
    }

    public static void saveUser(UserEasyBean bean) {
        setUser(bean);
    }

    /** Called after the logged-in user was written to the cache file. */
    public static void onLogin(Context context) {
        UserEasyBean cached = UserCacheFile.readUserBean(context);
        // If the cache cannot be read, the current user is kept as it was.
        if (cached != null) {
            user = cached;
        }
    }

    public static boolean isLogin(Context context) {
        UserEasyBean bean = getUser(context);
        // A guest from initUser has id -1, so it counts as signed out.
        return bean != null && bean.getId() != -1;
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    /** forResponse: true for the response secret, false for the request secret. */
    public static String getUserKey(boolean forResponse) {
        return forResponse ? RESPONSE_USER_KEY : REQUEST_USER_KEY;
    }
}
