/*
 * Drives the reservation flow end to end on the stub back end under Robolectric. A reservation or
 * pre-reservation is made through the data layer, then the main screen is built until its preview
 * shows. The details sheet is then opened from the preview, and a cancel or a station removal is
 * tapped. The static helpers here (await, backEndActivity, reserveAtOpera, mainWithPreview,
 * openDetails, details, withText, row) are also imported by StartRentalTest, so their waits and
 * return values are shared by both classes. Each test signs in and loads the stations first, and
 * ends the app process afterwards.
 */
package com.ixrotec.autopartage.ui.activities;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.manager.ActivityDataManager;
import com.ixrotec.autopartage.data.manager.StationDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.data.remote.NetworkManager;
import com.ixrotec.autopartage.data.remote.api.response.ActivityResponse;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.activities.details.reservation.ReservationDetailsFragment;

import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pending reservations and pre-reservations, opened from the ongoing-activities preview of the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReservationTest {

    @Before
    public void signIn() {
        SignedInOnStubBackEnd.signIn();
        // The map has loaded the stations before the user books one
        ReservationTest.await(StationDataManager.INSTANCE.updateAllStations().toSingleDefault(true));
    }

    @After
    public void endProcess() {
        // JUnit runs this after every test, even a failed one, so what one test's process leaves
        // behind does not carry into the next.
        AppProcess.end();
    }

    /** A call of the app's data layer, its answer awaited here (the test's thread is the main thread). */
    static <T> T await(Single<T> call) {
        // Main-thread work of the call goes to a single background scheduler. blockingGet below
        // blocks the test's thread, which is the main thread, so a step observed on the main
        // thread would otherwise wait on a thread that cannot run it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        try {
            // Blocks until the Single emits; an error from the call is rethrown here and fails the
            // test.
            return call.blockingGet();
        } finally {
            // In finally, so a failing call never leaves the main-thread scheduler replaced for
            // the code that follows.
            RxAndroidPlugins.reset();
        }
    }

    /** The back end's activity, the call built inside await so that its answer comes off the main thread. */
    static ActivityResponse backEndActivity() {
        // Without defer, getActivity() would run before await installs its scheduler handler.
        return await(Single.defer(() -> NetworkManager.Companion.getInstance().getActivity()));
    }

    /** A bluecar reservation at the Opéra station, as the station details make it (it holds car-101, the best charged). */
    static void reserveAtOpera() {
        // The Single's value is dropped; callers only need the reservation to exist on the back
        // end.
        await(ActivityDataManager.INSTANCE.makeReservation(Reservation.Kind.CAR_RESERVATION, "st-opera",
                new CarCategory("bluecar", "Bluecar", 1), false, false, 0));
    }

    static MainActivity mainWithPreview() {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the preview means the activity made beforehand has reached the screen before
        // callers tap it.
        waitUntil(() -> main.findViewById(R.id.fragment_container_reservation_preview).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The details sheet, opened from the car part of the preview. */
    static View openDetails(MainActivity main, int section) {
        // section is the layout id (reservation or pre-reservation) that must turn visible, which
        // tells the caller which kind the sheet shows.
        main.findViewById(R.id.container_car_reservation).performClick();
        // Three checks in order: the fragment exists, its view is created, and the section is
        // visible; && short-circuits, so an early poll never dereferences null.
        waitUntil(() -> details(main) != null && details(main).getView() != null
                && details(main).getView().findViewById(section).getVisibility() == View.VISIBLE);
        return details(main).getView();
    }

    static ReservationDetailsFragment details(MainActivity main) {
        // Null while no fragment has this tag, which is how the tests see the sheet closed.
        return (ReservationDetailsFragment) main.getSupportFragmentManager().findFragmentByTag("activitiesDetails");
    }

    /**
     * Depth-first search, children in index order, returning the first TextView whose text equals
     * text exactly, or null when none does; contentEquals compares any CharSequence, so styled
     * text matches too.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Rows are bound after the list appears, so the search is polled until one shows.
        waitUntil(() -> withText(list, text) != null);
        // Searched again because the polled lambda cannot hand its result out; the loop then
        // climbs to the list's direct child, the row itself, so callers can click it or find its
        // other views.
        View view = withText(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    @Test
    public void aReservationOpensFromThePreviewAndIsCancelled() {
        reserveAtOpera();
        MainActivity main = mainWithPreview();
        View sheet = openDetails(main, R.id.reservation_detail_layout);
        // The station name fills in after the sheet opens, so it is polled rather than asserted.
        waitUntil(() -> "Opéra".equals(((TextView) sheet.findViewById(R.id.text_station_name)).getText().toString()));

        sheet.findViewById(R.id.button_reserve_cancel).performClick();
        // The sheet's fragment is removed once the cancel has gone through.
        waitUntil(() -> details(main) == null);
        // Asked directly, the back end no longer holds any reservation.
        assertTrue(backEndActivity().getReservations().isEmpty());
        waitUntil(() -> main.findViewById(R.id.fragment_container_reservation_preview).getVisibility() == View.GONE);
    }

    @Test
    public void aCancelThatTheBackEndRefusesShowsWhyAndGivesTheButtonBack() {
        reserveAtOpera();
        MainActivity main = mainWithPreview();
        View sheet = openDetails(main, R.id.reservation_detail_layout);
        // From here the stub back end treats the pending reservation as expired, so the cancel is
        // refused.
        BackEndServer.backEnd().letPendingBookingsExpire();

        TextView cancel = sheet.findViewById(R.id.button_reserve_cancel);
        cancel.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert carries the back end's refusal message.
        assertEquals("This reservation is expired.",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // After the refusal the button shows its own label again and the progress bar is gone, so
        // the user can retry.
        assertEquals(main.getString(R.string.reserve_cancel), cancel.getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.progressbar_cancel).getVisibility());
    }

    @Test
    public void aPreReservationLosesOneStationThenIsCancelled() {
        // A pre-reservation over two stations, made straight through the data layer; defer builds
        // the call inside await.
        await(Single.defer(() -> ActivityDataManager.INSTANCE.makePreReservation(Reservation.Kind.CAR_RESERVATION,
                Collections.singletonList("bluecar"), Arrays.asList("st-opera", "st-bastille"), Collections.emptyMap())));
        // The activity is then loaded from the back end, so the app holds the new pre-reservation
        // before the screen opens.
        await(Single.defer(() -> ActivityDataManager.INSTANCE.loadActivityFromRemote()));
        MainActivity main = mainWithPreview();
        View sheet = openDetails(main, R.id.prereservation_detail_layout);
        RecyclerView stations = sheet.findViewById(R.id.recyclerview_preresa_stations);

        // One tap asks, the second removes the station from the pre-reservation
        row(stations, "Bastille").findViewById(R.id.button_preresa_remove).performClick();
        row(stations, "Bastille").findViewById(R.id.button_preresa_remove).performClick();
        // The list drops from two rows to one.
        waitUntil(() -> stations.getAdapter().getItemCount() == 1);
        // On the back end, only st-opera is left among the first pre-reservation's stations.
        assertEquals(Collections.singleton("st-opera"), backEndActivity().getPrereservations().get(0).getStations().keySet());

        // Cancelling the whole pre-reservation closes the sheet and empties the back end's list.
        sheet.findViewById(R.id.button_preresa_cancel).performClick();
        waitUntil(() -> details(main) == null);
        assertTrue(backEndActivity().getPrereservations().isEmpty());
    }
}
