/*
 * Converts server date-time texts to epoch milliseconds, epoch times to relative phrases,
 * colon-separated durations to seconds, and the current time to compact date texts. The parseDate,
 * toDate, parseSeconds and toSeconds methods are aliases of parseTime and parseDuration. Every
 * formatter is made per call and uses the device's default time zone.
 */
package app.videochat.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss") as milliseconds, relative time texts and "mm:ss" durations.
 */
public class TimeUtil {

    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds of a server time; an unparsable time gives the current time. */
    public static long parseTime(String time) {
        try {
            // A new SimpleDateFormat is made per call, since instances are not thread-safe. The
            // time is read in the default time zone, and extra text after a valid prefix is
            // ignored.
            return new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            // A null time throws NullPointerException inside parse, so null also yields the
            // current time.
            return System.currentTimeMillis();
        }
    }

    public static long parseDate(String time) {
        return parseTime(time);
    }

    public static long toDate(String time) {
        return parseTime(time);
    }

    /** Relative text such as "5 minutes ago" in the device language. */
    public static String getTimeAgo(long time, Context context) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatTime(long time, Context context) {
        return getTimeAgo(time, context);
    }

    /** Seconds of a "mm:ss" (or "hh:mm:ss", or plain seconds) duration; 0 when unparsable. */
    public static long parseDuration(String duration) {
        if (duration == null) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : duration.trim().split(":")) {
                // Each part shifts the total by 60: "01:02:03" gives (1 * 60 + 2) * 60 + 3 = 3723,
                // and "90" gives 90.
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            // An empty text splits into one empty part, which fails to parse, so it returns 0 like
            // any non-numeric part.
            return 0;
        }
        return seconds;
    }

    public static long parseSeconds(String duration) {
        return parseDuration(duration);
    }

    public static long toSeconds(String duration) {
        return parseDuration(duration);
    }

    /** Current time as a file-name stamp, e.g. "20240131235959". */
    public static String nowString() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Today's date, e.g. "2024-01-31". */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
