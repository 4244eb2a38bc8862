/*
 * Hands RemoteMessages straight to onMessageReceived and onNewToken on services built by
 * Robolectric. It checks the notifications shown, the pairing answers emitted and the token stored
 * by the back end. Here a user row in the database counts as signed in. signIn writes that row on
 * a background thread and waits for it, and without the row no notification is shown. Each test
 * opens the database first; afterwards the database is closed, the background thread is stopped
 * and AppProcess is ended.
 */
package com.ixrotec.autopartage.ui.pushnotif.platform.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.local.entity.User;
import com.ixrotec.autopartage.data.manager.ActivityDataManager;
import com.ixrotec.autopartage.data.manager.AppConfigManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.pushnotif.platform.firebase.PushNotifFirebaseMessagingService.AppairingResponse;
import com.ixrotec.autopartage.ui.pushnotif.platform.firebase.PushNotifFirebaseMessagingService.AppairingResponseStatus;

import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages that Firebase hands to the app's messaging service, as the SDK does. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifFirebaseMessagingServiceTest {

    /**
     * The destination address the RemoteMessage builder requires for each test message.
     */
    private static final String SENDER = "1234@fcm.googleapis.com";

    private final Application app = RuntimeEnvironment.getApplication();
    // Room refuses queries on the main thread, which is the test's thread here.
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void openDatabase() {
        AutoPartageDB.Companion.initDB(app);
    }

    @After
    public void closeDatabase() {
        AutoPartageDB.Companion.getDatabase().close();
        // Stops the background thread so it does not outlive the test.
        background.shutdownNow();
        AppProcess.end();
    }

    private void signIn() throws Exception {
        // The insert runs on the background thread. get blocks for up to ten seconds and rethrows
        // any failure, so the row exists before any message arrives.
        background.submit(() -> AutoPartageDB.Companion.getDatabase().userDao().insert(new User("ann", null)))
                .get(10, TimeUnit.SECONDS);
    }

    private void receive(RemoteMessage message) {
        // A new service is built for each message, so no service instance carries over between
        // receive calls.
        Robolectric.buildService(PushNotifFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageShowsItsTitleAndBodyAndOpensItsDeepLink() throws Exception {
        signIn();
        receive(new RemoteMessage.Builder(SENDER).addData("title", "Rental ended").addData("body", "See your bill")
                .addData("dl", "https://www.examplecar.example/account/bills").addData("sound", "/raw/horn").build());

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Rental ended", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("See your bill", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent the notification opens carries the dl value as its data URI.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("https://www.examplecar.example/account/bills"), opened.getData());
    }

    @Test
    public void aMessageWithoutDeepLinkOpensTheAppAndOneWithoutBodyOrUserShowsNothing() throws Exception {
        // No user row exists yet, so even a message with both title and body shows nothing.
        receive(new RemoteMessage.Builder(SENDER).addData("title", "T").addData("body", "signed out").build());
        assertTrue(notifications().isEmpty());

        signIn();
        // Now signed in, but a title alone is still not enough: without a body nothing is shown.
        receive(new RemoteMessage.Builder(SENDER).addData("title", "T").build());
        assertTrue(notifications().isEmpty());

        receive(new RemoteMessage.Builder(SENDER).addData("body", "Your car is ready").build());
        Notification notification = notifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // With no dl value, the notification opens MainActivity without any data.
        assertNull(opened.getData());
        assertEquals("com.ixrotec.autopartage.ui.MainActivity", opened.getComponent().getClassName());
        // With no title the app's name stands instead.
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aPairingAnswerGoesToTheRentalStartEvenSignedOut() {
        // The observer subscribes before both messages arrive, so every answer emitted for them is
        // captured.
        TestObserver<AppairingResponse> answers = ActivityDataManager.INSTANCE.observeAppairingResponse().test();

        receive(new RemoteMessage.Builder(SENDER).addData("subject", "rental-start-request").addData("status", "error").build());
        receive(new RemoteMessage.Builder(SENDER).addData("subject", "rental-start-request").addData("status", "late").build());

        // Both rental-start messages arrive with no user row. Exactly one value reaches the
        // observer, the error answer, and neither message shows a notification.
        answers.assertValueCount(1);
        assertEquals(AppairingResponseStatus.error, answers.values().get(0).getStatus());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNewTokenIsSentToTheBackEndForTheSignedInUser() {
        // Signs in through the stub back end. The instance's token is sent as part of that
        // sign-in.
        SignedInOnStubBackEnd.signIn();
        // Signing in sends the instance's token first: the new one must come after it
        SignedInOnStubBackEnd.waitUntil(() -> {
            Map<String, Object> device = BackEndServer.backEnd().device(AppConfigManager.INSTANCE.getUUID());
            return device != null && device.get("push_token") != null;
        });
        // The new token is handed to a freshly built service, as the SDK would deliver it.
        Robolectric.buildService(PushNotifFirebaseMessagingService.class).create().get().onNewToken("fcm-token-2");

        // Passes only once the device record stored under the app's UUID holds the new token and
        // not the first one.
        SignedInOnStubBackEnd.waitUntil(() -> {
            Map<String, Object> device = BackEndServer.backEnd().device(AppConfigManager.INSTANCE.getUUID());
            return device != null && "fcm-token-2".equals(device.get("push_token"));
        });
    }
}
