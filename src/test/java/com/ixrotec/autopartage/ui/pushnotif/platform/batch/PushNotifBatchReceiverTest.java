/*
 * Passes marketing-SDK pushes to their receiver, then runs the job it scheduled, and reads the
 * notifications that Robolectric's notification manager recorded. receive checks that the receiver
 * enqueued a job for PushNotifBatchService. It then runs that job's onHandleWork on a service
 * built by Robolectric, because the scheduler never runs jobs here. The database is opened before
 * each test and closed after it.
 */
package com.ixrotec.autopartage.ui.pushnotif.platform.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixrotec.autopartage.data.local.AutoPartageDB;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push of the marketing SDK handed to its receiver, then run by the system as the receiver's job. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifBatchReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openDatabase() {
        AutoPartageDB.Companion.initDB(app);
    }

    @After
    public void closeDatabase() {
        AutoPartageDB.Companion.getDatabase().close();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void receive(Intent push) {
        new PushNotifBatchReceiver().onReceive(app, push);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Only the most recently enqueued job is checked, so jobs left from an earlier receive
        // call in the same test do not affect the assertion.
        assertEquals(PushNotifBatchService.class.getName(), jobs.get(jobs.size() - 1).getService().getClassName());
        Robolectric.buildService(PushNotifBatchService.class).create().get().onHandleWork(push);
    }

    @Test
    public void aPushShowsItsNotificationThatOpensItsDeepLinkAndAnotherIntentNothing() {
        // This intent lacks the SDK's payload extra, so the receiver and its job must show
        // nothing.
        receive(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Not from Batch"));
        assertTrue(notifications().isEmpty());

        receive(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Weekend offer")
                .putExtra("msg", "20% off").putExtra("com.batch", "{\"deeplink\": \"https://www.examplecar.example/offers\"}"));

        // Index 0 is this push's notification, because the first push added none.
        Notification notification = notifications().get(0);
        assertEquals("Weekend offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("20% off", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent. Its data
        // must be the deep link taken from the payload's JSON.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("https://www.examplecar.example/offers"), opened.getData());
    }
}
