/*
 * Checks the two tabs of the notification history screen: offer pushes handled by the marketing
 * push job, and service notifications fetched from the stub back end. Each test signs in first
 * through SignedInOnStubBackEnd.signIn and puts its notifications in place. It then builds the
 * screen and waits on its views, because both sources load in the background. The second test
 * follows a services row's link by building each recorded activity in turn: the map, then My
 * account, then the bills history.
 */
package com.ixrotec.autopartage.ui.pushnotif.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.account.MyAccActivity;
import com.ixrotec.autopartage.ui.bills.history.BillsHistoryActivity;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchService;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification history: services from the stub back end, offers from the marketing SDK's inbox. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifHistoryActivityTest {

    /**
     * Runs after each test. The database and AppProcess are torn down every time, so each test
     * signs in again on its own.
     */
    @After
    public void closeDatabase() {
        AutoPartageDB.Companion.getDatabase().close();
        AppProcess.end();
    }

    @Test
    public void theOffersTabListsTheOfferPushesAndTheServicesTabOnlyTheLastMonth() throws Exception {
        SignedInOnStubBackEnd.signIn();
        // An offer push is shown, as in PushNotifBatchReceiverTest (the system runs the receiver's job), and goes into the inbox.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Weekend offer")
                .putExtra("msg", "20% off").putExtra("com.batch", "{}");
        // The job method is reached by reflection because it cannot be called from this package.
        // It runs directly on a service built by Robolectric instead of going through the job
        // scheduler.
        Method job = PushNotifBatchService.class.getDeclaredMethod("onHandleWork", Intent.class);
        job.setAccessible(true);
        job.invoke(Robolectric.buildService(PushNotifBatchService.class).create().get(), push);

        PushNotifHistoryActivity history = Robolectric.buildActivity(PushNotifHistoryActivity.class).setup().get();
        ViewPager pager = history.findViewById(R.id.view_pager_push);
        // Two pages are expected: the services tab and the offers tab.
        assertEquals(2, pager.getAdapter().getCount());

        View services = pager.getChildAt(1);
        // The back end's only service notification is older than a month.
        SignedInOnStubBackEnd.waitUntil(() -> services.findViewById(R.id.text_notif_empty).getVisibility() == View.VISIBLE);
        // The empty view must show the services wording, not a generic or offers message.
        assertEquals(history.getString(R.string.notif_no_services), ((TextView) services.findViewById(R.id.text_notif_empty)).getText().toString());

        pager.setCurrentItem(1);
        RecyclerView offers = pager.getChildAt(2).findViewById(R.id.recyclerview_notif);
        // Counting laid-out rows: exactly one means the single offer push sent above, and nothing
        // else.
        SignedInOnStubBackEnd.waitUntil(() -> offers.getChildCount() == 1);
        assertEquals("Weekend offer", ((TextView) offers.getChildAt(0).findViewById(R.id.text_push_notif_title)).getText().toString());
    }

    @Test
    public void aServicesRowOpensItsLinkToMyBills() {
        SignedInOnStubBackEnd.signIn();
        // The stub back end stores a service push for the signed-in account before the screen
        // opens, so the services tab fetches it on load. Its link points to the account's bills
        // page.
        BackEndServer.backEnd().sendServicePush("claire.martin@example.com", "Your bill is ready", "See it in My bills.",
                "https://www.examplecar.example/account/bills/");
        PushNotifHistoryActivity history = Robolectric.buildActivity(PushNotifHistoryActivity.class).setup().get();
        RecyclerView services = ((ViewPager) history.findViewById(R.id.view_pager_push)).getChildAt(1).findViewById(R.id.recyclerview_notif);
        SignedInOnStubBackEnd.waitUntil(() -> services.getChildCount() == 1);
        // Tapping the row records a start of the app's main screen, carrying the link.
        services.getChildAt(0).performClick();

        // The app starts again at its map with the link's destination, which opens My account, then My bills
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // Each step is built from the intent the step before it recorded. The map passes the link
        // on to My account for a result, and My account in turn starts the bills history.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent account = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyAccActivity.class.getName(), account.getComponent().getClassName());
        MyAccActivity myAccount = Robolectric.buildActivity(MyAccActivity.class, account).setup().get();
        assertEquals(BillsHistoryActivity.class.getName(), shadowOf(myAccount).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
