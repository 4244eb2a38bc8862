package com.ixrotec.autopartage.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.manager.AppConfigManager;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.account.signin.SignInActivity;
import com.ixrotec.autopartage.ui.account.user.subscriptions.UserSubsActivity;
import com.ixrotec.autopartage.ui.account.user.subscriptions.details.UserSubsDetailsActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My account's redirection to a subscription's details keeps the subscription (its own JVM: it signs in directly). */
@RunWith(RobolectricTestRunner.class)
public class MyAccRedirectionTest {

    @Before
    public void openDatabase() {
        BackEndServer.backEnd().reset();
        AutoPartageDB.Companion.initDB(RuntimeEnvironment.getApplication());
        // As at the app's start: the database is made, with the app's row, before a screen reads it
        waitUntil(() -> !AppConfigManager.INSTANCE.getAppConfig().blockingGet().isEmpty());
    }

    @After
    public void closeDatabase() {
        AutoPartageDB.Companion.getDatabase().close();
    }

    /** Runs the main thread's work until the back end's answers have come. */
    static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theSubscriptionDetailsRedirectionKeepsItsSubscription() {
        Bundle extras = new Bundle();
        extras.putString("EXTRAS_KEY_REDIRECT", "SCREEN_ACC_SUBS_DETAILS");
        extras.putString("EXTRAS_KEY_REDIRECT_ARG", "301");
        // Signing in waits for its answer, which comes on the main thread: the test's own.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        assertFalse(UserDataManager.INSTANCE.signIn("claire.martin@example.com", "secret123").blockingFirst() instanceof Throwable);
        RxAndroidPlugins.reset();
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class, new Intent().putExtras(extras)).setup().get();
        Intent subs = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(UserSubsActivity.class.getName(), subs.getComponent().getClassName());
        assertEquals("301", subs.getStringExtra("EXTRAS_KEY_REDIRECT_ARG"));

        UserSubsActivity list = Robolectric.buildActivity(UserSubsActivity.class, subs).setup().get();
        Intent details = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(UserSubsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getExtras());
        assertEquals("301", details.getStringExtra("EXTRAS_KEY_REDIRECT_ARG"));
    }
}
