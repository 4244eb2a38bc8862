/*
 * Tests the start of a rental under Robolectric, where starting an activity only records the
 * intent. Each started intent is therefore read from the launching activity's shadow, the next
 * screen is built from it, and its result is handed back by hand with receiveResult. startRental
 * chains a reservation, the main screen, the details sheet and the start screen, and keeps main
 * and the start intent in fields for the final handoff back to the map. next() repeats that step
 * for the rate and car pickers. The failure tests make the stub back end expire the reservation or
 * remove cars, then check the dialog shown and the result code each screen finishes with.
 */
package com.ixrotec.autopartage.ui.activities;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static com.ixrotec.autopartage.ui.activities.ReservationTest.mainWithPreview;
import static com.ixrotec.autopartage.ui.activities.ReservationTest.openDetails;
import static com.ixrotec.autopartage.ui.activities.ReservationTest.reserveAtOpera;
import static com.ixrotec.autopartage.ui.activities.ReservationTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.manager.ActivityDataManager;
import com.ixrotec.autopartage.data.manager.StationDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.activities.rental.StartRentalActivity;
import com.ixrotec.autopartage.ui.activities.rental.car.StartRentalChangeCarActivity;
import com.ixrotec.autopartage.ui.activities.rental.rate.StartRentalChangeRateActivity;
import com.ixrotec.autopartage.ui.pushnotif.platform.firebase.PushNotifFirebaseMessagingService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The start of a rental on a reservation, from its details sheet: rate, car, confirmation, pairing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRentalTest {

    /**
     * Set by startRental and used at the end of a test to hand the start screen's result back to
     * the map.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        SignedInOnStubBackEnd.signIn();
        // Stations are loaded before any reservation is made, as in ReservationTest.
        ReservationTest.await(StationDataManager.INSTANCE.updateAllStations().toSingleDefault(true));
    }

    @After
    public void endProcess() {
        AppProcess.end();
    }

    /** The rental screen opened by the details' start button; it first asks for a rate (the subscription has two). */
    private StartRentalActivity startRental() {
        reserveAtOpera();
        main = mainWithPreview();
        // The start button lives in the reservation section of the details sheet.
        openDetails(main, R.id.reservation_detail_layout).findViewById(R.id.button_car_start_rental).performClick();
        // The launch is only recorded on main's shadow, so it is polled and then taken off the
        // queue.
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Launched for a result with the start request code, so main is the one to receive its
        // outcome.
        assertEquals(StartRentalActivity.REQUEST_CODE_START_RENTAL, started.requestCode);
        StartRentalActivity start = Robolectric.buildActivity(StartRentalActivity.class, started.intent).setup().get();
        // Kept so a test can later return a result to main under this same intent.
        startedByMain = started;
        return start;
    }

    private IntentForResult startedByMain;

    /**
     * Takes the next activity-for-result started by from, checks its class by name, and builds it
     * through setup(); the assert fails when from started some other screen.
     */
    private static <A extends Activity> A next(Activity from, Class<A> screen) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    private static void closeLatestDialog() {
        // Clicks the positive button of the latest dialog; the cast fails unless that dialog is a
        // MaterialDialog, so callers wait for one first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static String latestDialogTitle() {
        // Reads the title of the latest dialog, which must be a MaterialDialog, as in
        // closeLatestDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    @Test
    public void aRentalStartsWithTheChosenRateAndCarOnceTheCarIsPaired() {
        StartRentalActivity start = startRental();
        // The start screen asks for a rate at once, so its first launch is the rate picker.
        StartRentalChangeRateActivity rates = next(start, StartRentalChangeRateActivity.class);
        row(rates.findViewById(R.id.recyclerview_select_rate), "Half day").performClick();
        rates.findViewById(R.id.button_next_step).performClick();
        // Once the picker finishes, its result code and intent are passed to the start screen, as
        // the system would do on a device.
        waitUntil(rates::isFinishing);
        shadowOf(start).receiveResult(rates.getIntent(), shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());

        TextView rate = start.findViewById(R.id.text_rate_subtitle);
        // The chosen rate becomes the subtitle of the start screen.
        waitUntil(() -> rate.getText().toString().equals("Half day"));
        TextView model = start.findViewById(R.id.text_car_model);
        // Before any change, the reserved car is shown by its plate.
        assertEquals("EA-101-BC", model.getText().toString());

        start.findViewById(R.id.button_change_car).performClick();
        StartRentalChangeCarActivity cars = next(start, StartRentalChangeCarActivity.class);
        String other = "EA-102-BC";
        // Picks another car by its plate.
        row(cars.findViewById(R.id.recyclerview_select_car), other).performClick();
        cars.findViewById(R.id.button_next_step).performClick();
        waitUntil(cars::isFinishing);
        // The picker ends with RESULT_OK, and that code is what the start screen is given below.
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());
        shadowOf(start).receiveResult(cars.getIntent(), Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        waitUntil(() -> model.getText().toString().equals(other));

        // The last step asks the back end to start the rental; the start screen then listens for
        // the pairing answer.
        start.findViewById(R.id.button_next_step).performClick();
        // The push below is sent only once the pairing answer has an observer, so it arrives after
        // the screen subscribes.
        waitUntil(() -> ActivityDataManager.INSTANCE.observeAppairingResponse().hasObservers());
        // The back end already holds one rental at this point, before pairing is confirmed.
        assertEquals(1, ReservationTest.backEndActivity().getRentals().size());
        // Delivers a rental-start-request success push straight to the messaging service, as the
        // platform would on a device.
        Robolectric.buildService(PushNotifFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("1234@fcm.googleapis.com").addData("subject", "rental-start-request")
                        .addData("status", "success").build());
        // The success push finishes the start screen with RESULT_OK.
        waitUntil(start::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());

        // That result goes back to main under the intent it started, after which main shows the
        // rental details sheet.
        shadowOf(main).receiveResult(startedByMain.intent, Activity.RESULT_OK, null);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("rentalDetails") != null);
    }

    /** The default rate, as it was: the screen is left with nothing to change. */
    private StartRentalActivity startRentalOnDefaultRate() {
        StartRentalActivity start = startRental();
        StartRentalChangeRateActivity rates = next(start, StartRentalChangeRateActivity.class);
        // No row is tapped: the next button is polled until enabled, then the picker goes on with
        // the rate it already holds.
        waitUntil(() -> rates.findViewById(R.id.button_next_step).isEnabled());
        rates.findViewById(R.id.button_next_step).performClick();
        waitUntil(rates::isFinishing);
        shadowOf(start).receiveResult(rates.getIntent(), shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());
        // A non-empty car plate shows the start screen has loaded its car, so callers start from a
        // ready screen.
        waitUntil(() -> ((TextView) start.findViewById(R.id.text_car_model)).getText().length() > 0);
        return start;
    }

    @Test
    public void anExpiredReservationAtTheStartSaysSoAndClosesTheStart() {
        StartRentalActivity start = startRentalOnDefaultRate();
        // Expiry comes after the screen is ready, so only the confirmation meets it.
        BackEndServer.backEnd().letPendingBookingsExpire();
        start.findViewById(R.id.button_next_step).performClick();
        // Polling on the dialog's type also keeps the casts in latestDialogTitle and
        // closeLatestDialog from failing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Your reservation has expired.", latestDialogTitle());
        closeLatestDialog();
        waitUntil(start::isFinishing);
        // Closing the dialog ends the start with RESULT_CANCELED, and no rental is created.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(start).getResultCode());
        assertTrue(ReservationTest.backEndActivity().getRentals().isEmpty());
    }

    @Test
    public void aReservationExpiredWhileChangingCarClosesTheStartWith4215() {
        StartRentalActivity start = startRentalOnDefaultRate();
        BackEndServer.backEnd().letPendingBookingsExpire();
        start.findViewById(R.id.button_change_car).performClick();
        StartRentalChangeCarActivity cars = next(start, StartRentalChangeCarActivity.class);
        row(cars.findViewById(R.id.recyclerview_select_car), "EA-102-BC").performClick();
        cars.findViewById(R.id.button_next_step).performClick();
        // Here the dialog must also be showing, not merely the latest one created.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        closeLatestDialog();
        waitUntil(cars::isFinishing);
        // The car picker, not the start screen, reports the expiry through this result code.
        assertEquals(StartRentalActivity.RESULT_CODE_EXPIRED_LOCAL_RESERVATION, shadowOf(cars).getResultCode());
        shadowOf(start).receiveResult(cars.getIntent(), shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        // isFinishing is read without waiting, so the start screen finishes within receiveResult
        // itself.
        assertTrue(start.isFinishing());
    }

    @Test
    public void noVehicleLeftWhileChangingCarClosesTheStartWith4216() {
        StartRentalActivity start = startRentalOnDefaultRate();
        start.findViewById(R.id.button_change_car).performClick();
        StartRentalChangeCarActivity cars = next(start, StartRentalChangeCarActivity.class);
        // The car is picked while it is still listed.
        row(cars.findViewById(R.id.recyclerview_select_car), "EA-102-BC").performClick();
        // Then car-101, car-102 and car-103 leave before the choice is sent.
        BackEndServer.backEnd().carLeaves("car-101");
        BackEndServer.backEnd().carLeaves("car-102");
        BackEndServer.backEnd().carLeaves("car-103");
        cars.findViewById(R.id.button_next_step).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        // In this case the message is in the dialog's content; when the start screen itself finds
        // no car, the test below reads it from the title.
        assertEquals("No vehicle is available at this station.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        closeLatestDialog();
        waitUntil(cars::isFinishing);
        assertEquals(StartRentalActivity.RESULT_CODE_NO_AVAILABLE_VEHICLE, shadowOf(cars).getResultCode());
        shadowOf(start).receiveResult(cars.getIntent(), shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        assertTrue(start.isFinishing());
    }

    @Test
    public void noVehicleLeftAtTheStationSaysSoAndClosesTheStart() {
        StartRentalActivity start = startRentalOnDefaultRate();
        // Only the reserved car leaves here, and the dialog comes from the start screen rather
        // than the car picker.
        BackEndServer.backEnd().carLeaves("car-101");
        start.findViewById(R.id.button_next_step).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("No vehicle is available at this station.", latestDialogTitle());
        closeLatestDialog();
        waitUntil(start::isFinishing);
        // No rental was created on the back end.
        assertTrue(ReservationTest.backEndActivity().getRentals().isEmpty());
    }
}
