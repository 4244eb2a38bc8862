/*
 * Checks that a redirect request handed to My account in its start intent survives two screens:
 * once signed in, the account screen starts the subscriptions list with the redirect argument, and
 * the list then starts the details screen with that same argument. The test first signs in through
 * the user manager, with the main-thread scheduler swapped for the duration. It then builds each
 * screen from the intent that the previous screen recorded as started, since Robolectric records
 * these intents instead of launching them.
 */
package com.ixrotec.autopartage.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.ui.account.user.subscriptions.UserSubsActivity;
import com.ixrotec.autopartage.ui.account.user.subscriptions.details.UserSubsDetailsActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My account's redirection to a subscription's details keeps the subscription (its own JVM: it signs in directly). */
@RunWith(RobolectricTestRunner.class)
public class MyAccRedirectionTest extends SignedOutOnStubBackEnd {

    @Test
    public void theSubscriptionDetailsRedirectionKeepsItsSubscription() {
        Bundle extras = new Bundle();
        extras.putString("EXTRAS_KEY_REDIRECT", "SCREEN_ACC_SUBS_DETAILS");
        extras.putString("EXTRAS_KEY_REDIRECT_ARG", "301");
        // Signing in waits for its answer, which comes on the main thread: the test's own.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        // The sign-in stream's first item is taken; the assertion treats a Throwable item as a
        // failed sign-in.
        assertFalse(UserDataManager.INSTANCE.signIn("claire.martin@example.com", "secret123").blockingFirst() instanceof Throwable);
        // Resetting right after means the screens built below run their main-thread work on
        // Robolectric's main looper again, not on the single background thread.
        RxAndroidPlugins.reset();
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class, new Intent().putExtras(extras)).setup().get();
        // The intent is popped right after setup, with no click, so the account screen acts on the
        // redirect as soon as it is created.
        Intent subs = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(UserSubsActivity.class.getName(), subs.getComponent().getClassName());
        assertEquals("301", subs.getStringExtra("EXTRAS_KEY_REDIRECT_ARG"));

        // The list is built from that very intent, so whatever it forwards can only come from the
        // extras that the account screen copied.
        UserSubsActivity list = Robolectric.buildActivity(UserSubsActivity.class, subs).setup().get();
        Intent details = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(UserSubsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getExtras());
        assertEquals("301", details.getStringExtra("EXTRAS_KEY_REDIRECT_ARG"));
    }
}
