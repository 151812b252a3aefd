/*
 * Forwards hiding the soft keyboard to LanguageUtils.hideInput, so both classes behave the same.
 */
package app.videochat.utils;

import android.app.Activity;

public class FragUtils {

    public static void hideInput(Activity activity) {
        LanguageUtils.hideInput(activity);
    }
}
