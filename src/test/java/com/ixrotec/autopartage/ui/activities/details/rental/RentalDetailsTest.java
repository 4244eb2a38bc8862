/*
 * Checks what the main screen shows for an ongoing rental or charge and for one that has ended,
 * against a back-end server started for each test and stopped afterwards. Each test first sets up
 * the back end's state for the user, such as a car taken, a car plugged in, or a rental or charge
 * ended. It then builds the main screen and waits for the matching preview container or tagged
 * fragment. details() and text() read the sheets. settled() makes the end-of-activity tests wait
 * for the app's start-up work before tapping, so a tap's effects can be checked on the back end
 * and in the stored user.
 */
package com.ixrotec.autopartage.ui.activities.details.rental;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.IoThreadKt;
import com.ixrotec.autopartage.data.manager.AppConfigManager;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.activities.details.rental.end.RentIndicEndFragment;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.messaging.ticket.new_.RentalFeedbackTicketNewActivity;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ongoing rental or charge, from the preview over the map to its details, and the end of a rental. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RentalDetailsTest {

    /**
     * The account that takeCar and plugIn give the car or charge to.
     */
    private static final String USER = "claire.martin@example.com";

    @Before
    public void signIn() {
        // Started before sign-in, so the signed-in app has a server to reach; the @After stops it
        // again.
        BackEndServer.start();
        SignedInOnStubBackEnd.signIn();
    }

    @After
    public void stopBackEnd() {
        BackEndServer.stop();
        AppProcess.end();
    }

    private static MainActivity startWithPreviewOf(int container) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the given preview container, rental or charge, to turn visible.
        waitUntil(() -> activity.findViewById(container).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static View details(MainActivity activity, String tag) {
        // Polls until the tagged fragment exists and its view is created, so requireView below
        // cannot throw.
        waitUntil(() -> {
            Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return sheet != null && sheet.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** The app's start has settled as before a user's tap: its push settings synced, and the user row they write back stored. */
    private static void settled() {
        waitUntil(() -> {
            // The back end's entry for this app's UUID gets a push value once the push settings
            // are synced.
            Map<String, Object> device = BackEndServer.backEnd().device(AppConfigManager.INSTANCE.getUUID());
            return device != null && device.get("push") != null;
        });
        // The answer's mapper queues the row's write right after the answer
        long answered = System.currentTimeMillis();
        // The 300 ms pause leaves that mapper time to queue the write.
        waitUntil(() -> System.currentTimeMillis() > answered + 300);
        CountDownLatch stored = new CountDownLatch(1);
        // A no-op task queued on the io thread; the wait ends once it has run, after the write
        // queued before it.
        IoThreadKt.ioThread(() -> {
            stored.countDown();
            return Unit.INSTANCE;
        });
        waitUntil(() -> stored.getCount() == 0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void anOngoingRentalShowsItsCarStationAndTime() {
        // The third argument shows up as the remaining time, read as "25 min" in both the preview
        // and the sheet.
        BackEndServer.backEnd().takeCar(USER, "st-opera", 25);
        MainActivity activity = startWithPreviewOf(R.id.container_rental);
        waitUntil(() -> text(activity.findViewById(R.id.container_rental), R.id.text_rental_remaining_time).equals("25 min"));
        // The same container id opens the details for a rental as for a reservation.
        activity.findViewById(R.id.container_car_reservation).performClick();
        View sheet = details(activity, "rentalDetails");
        waitUntil(() -> text(sheet, R.id.text_car_details).equals("EA-101-BC"));
        assertEquals("25 min", text(sheet.findViewById(R.id.rental_detail_layout), R.id.text_duration));
        assertEquals("Bluecar", text(sheet, R.id.text_car_name));
        assertEquals("Opéra", text(sheet, R.id.text_station));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rental_detail_layout).getVisibility());
        // Only the rental section of the shared sheet is shown, and no end-of-rental sheet exists
        // while the rental goes on.
        assertEquals(View.GONE, sheet.findViewById(R.id.charge_detail_layout).getVisibility());
        assertNull("no end of rental while it goes on", activity.getSupportFragmentManager().findFragmentByTag("TAG_NAV_END_OF_RENTAL"));
    }

    @Test
    public void anOngoingChargeShowsItsStation() {
        // A car plugged in at La Défense gives an ongoing charge, which shows its own preview
        // container.
        BackEndServer.backEnd().plugIn(USER, "st-defense");
        MainActivity activity = startWithPreviewOf(R.id.container_charge);
        activity.findViewById(R.id.container_car_reservation).performClick();
        View sheet = details(activity, "chargeDetails");
        waitUntil(() -> text(sheet, R.id.text_station_name).equals("La Défense"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.charge_detail_layout).getVisibility());
    }

    @Test
    public void theEndOfARentalAsksHowItWentAndTellsTheBackEnd() {
        // takeCar returns the rental's uid, used below to read its rating and the stored user's
        // last reviewed rental.
        String uid = BackEndServer.backEnd().takeCar(USER, "st-opera");
        BackEndServer.backEnd().endRental(uid, "st-bastille");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A rental already ended on the back end makes the main screen open the end-of-rental
        // sheet by itself, with no tap.
        View sheet = details(activity, "TAG_NAV_END_OF_RENTAL");
        waitUntil(() -> text(sheet, R.id.text_end_station).equals("Bastille"));
        // Exactly one such fragment is attached, not a second copy.
        assertEquals("one sheet", 1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RentIndicEndFragment).count());
        // Runs before the tap, so the start-up's own write of the user row is done before the
        // checks on the reviewed rental.
        settled();
        sheet.findViewById(R.id.button_feedback_good).performClick();
        // The tap sends the rating to the back end, records the rental as reviewed in the stored
        // user, and closes the sheet.
        waitUntil(() -> "Good".equals(BackEndServer.backEnd().rating(uid)));
        waitUntil(() -> uid.equals(UserDataManager.INSTANCE.getUser().blockingGet().getLastReviewedRentalUID()));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG_NAV_END_OF_RENTAL") == null);
    }

    @Test
    public void aBadRentalOpensItsFeedbackTicket() {
        String uid = BackEndServer.backEnd().takeCar(USER, "st-opera");
        BackEndServer.backEnd().endRental(uid, "st-bastille");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sheet = details(activity, "TAG_NAV_END_OF_RENTAL");
        waitUntil(() -> text(sheet, R.id.text_end_station).equals("Bastille"));
        // Earlier launches are cleared, so the next started activity is the one from the
        // bad-feedback tap.
        shadowOf(activity).clearNextStartedActivities();
        sheet.findViewById(R.id.button_feedback_bad).performClick();
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        // The ticket screen built from that intent carries the ended rental's uid.
        assertEquals(uid, Robolectric.buildActivity(RentalFeedbackTicketNewActivity.class, ticket).setup().get().getRentalUID());
    }

    @Test
    public void theEndOfAChargeIsShownUntilClosed() {
        BackEndServer.backEnd().plugIn(USER, "st-defense");
        // Plugging in and then unplugging leaves an ended charge, which opens its own end sheet.
        BackEndServer.backEnd().unplug(USER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sheet = details(activity, "TAG_NAV_END_OF_CHARGE");
        waitUntil(() -> text(sheet, R.id.text_end_station).equals("La Défense"));
        // A charge's end sheet hides the feedback part.
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_feedback).getVisibility());
        settled();
        sheet.findViewById(R.id.button_end_ok).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG_NAV_END_OF_CHARGE") == null);
        // Closing it still stores a last reviewed uid on the user.
        waitUntil(() -> UserDataManager.INSTANCE.getUser().blockingGet().getLastReviewedRentalUID() != null);
    }
}
