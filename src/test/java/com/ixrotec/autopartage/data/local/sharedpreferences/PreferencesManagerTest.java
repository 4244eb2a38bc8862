package com.ixrotec.autopartage.data.local.sharedpreferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.ixrotec.autopartage.data.local.IoThreadKt;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's credentials kept by the first version of the app, taken over once. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The app's start settles first: its database is created on the io thread, which then queues the take-over
     * of version 1's user (it would read and blank the file written by a test); a marker queued by a marker runs after it.
     */
    @Before
    public void init() throws InterruptedException {
        CountDownLatch settled = new CountDownLatch(1);
        IoThreadKt.ioThread(() -> {
            IoThreadKt.ioThread(() -> {
                settled.countDown();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        settled.await();
        PreferencesManager.Companion.init(context);
    }

    /** The first version's encoding: space-padded UTF-8, AES/CBC under its key and IV, in hex. */
    private static String encodedAsVersion1(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, (plain.length / 16 + 1) * 16);
        Arrays.fill(padded, plain.length, padded.length, (byte) ' ');
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec("AutoPartageV1Key".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("AutoPartageV1-IV".getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void version1CredentialsAreReadOnceThenBlanked() throws Exception {
        context.getSharedPreferences("ElriviaPreferencesFile", Context.MODE_PRIVATE).edit()
                .putString("username", encodedAsVersion1("camille.martin@exemple.fr"))
                .putString("password", encodedAsVersion1("sécret 42"))
                .commit();
        // The app starts with the first version's file in place
        PreferencesManager.Companion.init(context);
        PreferencesManager prefs = PreferencesManager.Companion.getInstance();

        assertEquals("camille.martin@exemple.fr", prefs.getUsernameV1());
        assertEquals("sécret 42", prefs.getPasswordV1());
        assertEquals("", prefs.getUsernameV1());
        assertEquals("", prefs.getPasswordV1());
    }

    @Test
    public void withNoVersion1FileTheCredentialsAreEmpty() {
        assertEquals("", PreferencesManager.Companion.getInstance().getUsernameV1());
    }

    @Test
    public void keptSettingsAreReadBackAfterTheAppRestarts() {
        PreferencesManager.Companion.getInstance().saveLastScreen("Favorites", "{\"id\":3}");
        PreferencesManager.Companion.getInstance().setStatusDialog(true);
        PreferencesManager.Companion.init(context);
        assertEquals("Favorites", PreferencesManager.Companion.getInstance().loadLastScreenName());
        assertEquals("{\"id\":3}", PreferencesManager.Companion.getInstance().loadLastScreenArgs());
        assertEquals(true, PreferencesManager.Companion.getInstance().getStatusDialog());
    }
}
