/*
 * Starts the application class that the manifest names, under Robolectric, and checks what it sets
 * up at start. These are the singleton instance, the package name, the version and the storage
 * path, the settings notification channel, and a preferences store that can already save and load
 * a value.
 */
package com.ixrotec.autopartage.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import android.app.NotificationManager;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application that the manifest names starts and sets up what the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Test
    public void theManifestsApplicationStartsOpensThePreferencesAndMakesTheNotificationChannel() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.Companion.getInstance());
        assertEquals("com.lornefen.androidapp", BaseApp.Companion.packageName());
        assertEquals("1.0", BaseApp.Companion.appVersion());
        // The path is used as a directory prefix, so it must end in a separator.
        assertTrue(BaseApp.Companion.absolutePath().endsWith("/"));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.notif_settings_channel_id)));

        // Saving and then loading through the singleton shows the preferences were opened during
        // startup. The zero delta demands the exact float back.
        PreferencesManager.Companion.getInstance().saveMapZoomLevel(9f);
        assertEquals(9f, PreferencesManager.Companion.getInstance().loadMapZoomLevel(), 0f);
    }
}
