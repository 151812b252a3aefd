/*
 * Builds a pinned home-screen shortcut from an intent, an icon resource and a label resource. It
 * asks the launcher to pin it only when the launcher supports pinning; otherwise nothing happens.
 */
package app.videochat.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

public class ShortcutHelper {

    /** Asks the launcher to pin a home-screen shortcut that starts the given intent. */
    public static void createShortcut(Context context, Intent intent, int iconRes, int nameRes) {
        // Shortcut intents must carry an action, so one without gets ACTION_MAIN; the caller's
        // intent object itself is changed.
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_MAIN);
        }
        String name = context.getString(nameRes);
        // The label doubles as the shortcut id, so two shortcuts with the same label share one id.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, name)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ShortcutManagerCompat.requestPinShortcut(context, info, null);
        }
    }
}
