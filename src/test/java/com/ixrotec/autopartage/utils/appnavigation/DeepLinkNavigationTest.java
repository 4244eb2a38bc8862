/*
 * Drives DeepLinkHelper and NavigationHelper under Robolectric. A site URL given to startDeepLink
 * should start MainActivity with a nested deep-link bundle whose EXTRAS_KEY_REDIRECT string names
 * the target screen. An unknown path returns false and starts nothing. redirect takes such a
 * bundle, a parent screen name, a map of screen actions and a completion callback, and is expected
 * to run only the action the bundle names. openedScreen does the start, idle and unwrap sequence
 * for each URL.
 */
package com.ixrotec.autopartage.utils.appnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.utils.appnavigation.deeplink.DeepLinkHelper;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Deep links open the home screen with the screen they name; redirect runs that screen's action. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkNavigationTest {

    /**
     * All tested URLs share this origin, so only the path decides which screen is expected.
     */
    private static final String SITE = "https://www.examplecar.example";

    /** The screen the started home screen is asked to show. */
    private static String openedScreen(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // The link has to be reported as handled; the null second argument is passed as it is.
        assertTrue(DeepLinkHelper.INSTANCE.startDeepLink(app, null, Uri.parse(url)));
        // Runs the work queued on the main looper, so a start posted there has happened before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so each call of this helper reads
        // the start caused by its own URL.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The screen name is not among the top-level extras; it sits in the nested bundle that
        // getDeepLinkBundle takes out of them.
        return NavigationHelper.INSTANCE.getDeepLinkBundle(started.getExtras()).getString("EXTRAS_KEY_REDIRECT");
    }

    @Test
    public void eachKnownPathOpensItsScreen() {
        assertEquals("SCREEN_ACC_BILLS", openedScreen(SITE + "/account/bills/"));
        // A path ending in an identifier, ST42, still yields just the screen name.
        assertEquals("SCREEN_MAP_STATION", openedScreen(SITE + "/station/ST42"));
        assertEquals("SCREEN_FAVORITES", openedScreen(SITE + "/favorites/"));
        assertEquals("SCREEN_ACC_HISTORY_RENTALS", openedScreen(SITE + "/account/history/rentals/"));
        assertEquals("SCREEN_OFFERS", openedScreen(SITE + "/offers/"));
    }

    @Test
    public void anUnknownPathIsNoDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        // false means the link was not handled, and the next line confirms that no activity was
        // started either.
        assertFalse(DeepLinkHelper.INSTANCE.startDeepLink(app, null, Uri.parse(SITE + "/careers/")));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void redirectRunsOnlyTheActionOfTheScreenTheBundleNames() {
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // record what ran.
        String[] ran = {null};
        boolean[] redirected = {false};
        Map<String, Function0<Object>> actions = new LinkedHashMap<>();
        // Two actions are registered, so running the wrong one would show up in ran[0].
        actions.put("SCREEN_ACC_SUBS", () -> ran[0] = "subs");
        actions.put("SCREEN_ACC_BILLS_PAY", () -> ran[0] = "pay");
        // The bundle names SCREEN_ACC_BILLS_PAY and carries the argument 42, which this test does
        // not check.
        Bundle bundle = NavigationHelper.INSTANCE.setRedirectionBundle("SCREEN_ACC_BILLS_PAY", "42");

        // The parent name here is a prefix of the named screen. redirect returns true, runs only
        // the pay action and then calls the completion callback.
        assertTrue(NavigationHelper.INSTANCE.redirect(bundle, "SCREEN_ACC_BILLS", actions, () -> { redirected[0] = true; return null; }));
        assertEquals("pay", ran[0]);
        assertTrue(redirected[0]);

        ran[0] = null;
        // For a screen that has no action in the map the result is false, and a null callback is
        // accepted.
        assertFalse(NavigationHelper.INSTANCE.redirect(NavigationHelper.INSTANCE.setRedirectionBundle("SCREEN_OFFERS", null), "SCREEN_ACC", actions, null));
        // A null bundle is also accepted and yields false.
        assertFalse(NavigationHelper.INSTANCE.redirect(null, "SCREEN_ACC", actions, null));
        // Neither false case ran an action.
        assertEquals(null, ran[0]);
    }
}
