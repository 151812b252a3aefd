package app.videochat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The encrypted user cache and the config preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheFileTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesTheUserEncrypted() throws Exception {
        assertNull(UserCacheFile.readUserBean(context));
        UserCacheFile.writeUserBean(context, "{\"id\":42,\"nickname\":\"Ann\"}");
        String stored = new String(Files.readAllBytes(new File(context.getFilesDir(), "c.png").toPath()), "ISO-8859-1");
        assertFalse(stored.contains("Ann"));
        assertEquals(42, UserCacheFile.readUserBean(context).getId());
        assertEquals("Ann", UserCacheFile.readUserBean(context).getNickname());
    }

    @Test
    public void brokenCacheReadsAsNoUser() throws Exception {
        Files.write(new File(context.getFilesDir(), "c.png").toPath(), new byte[]{1, 2, 3});
        assertNull(UserCacheFile.readUserBean(context));
        UserCacheFile.writeUserBean(context, null);
        assertNull(UserCacheFile.readUserBean(context));
    }
}
