/*
 * Stores the user record as encrypted JSON in a file in the app's files directory. writeUserBean
 * encrypts the text with AesCipher and writes it, and readUserBean reads, decrypts and parses it
 * into a UserEasyBean. Both methods print and swallow any exception.
 */
package app.videochat.utils;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.io.File;

import yk.videochat.bean.UserEasyBean;

public class UserCacheFile {

    // The encrypted user data is kept in the app's files dir under "c.png"
    public static UserEasyBean readUserBean(Context ctx) {
        // Returns null if the file is absent, if decryption gives null or blank text, or if any
        // step throws, so callers cannot tell these cases apart.
        try {
            File file = new File(ctx.getFilesDir(), "c.png");
            if (!file.exists()) return null;
            byte[] bytes = FileUtils.readFileBytes(ctx, file);
            String jsonStr = AesCipher.decrypt(bytes);
            if (jsonStr == null || jsonStr.trim().equals("")) {
                return null;
            }
            return new GsonBuilder().create().fromJson(jsonStr, UserEasyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeUserBean(Context ctx, String jsonStr) {
        try {
            jsonStr.getBytes();
            byte[] encode = AesCipher.encrypt(jsonStr);
            // A failed encrypt or write only prints its stack trace, so callers get no signal of
            // it.
            FileUtils.writeFileBytes(ctx, new File(ctx.getFilesDir(), "c.png").getAbsolutePath(), encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUserJson(Context ctx, String jsonStr) {
        writeUserBean(ctx, jsonStr);
    }

    /** Makes the user just written to the cache the current user. */
    public static void notifyLogin(Context ctx) {
        UserUtils.onLogin(ctx);
    }
}
