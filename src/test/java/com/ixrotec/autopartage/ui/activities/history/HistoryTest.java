/*
 * Opens the history screens the way a deep link does under Robolectric. The link intent starts the
 * main screen, which starts My account, which starts the history screen; each launch is taken from
 * the previous activity's shadow and built by hand. The built main and account activities are kept
 * in fields, so a test can pass a history result back up that chain, as the reservation test does
 * to reach the map. rows() flattens the list's visible texts into one line per row for the tests
 * to match against.
 */
package com.ixrotec.autopartage.ui.activities.history;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.shownStation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.manager.ActivityDataManager;
import com.ixrotec.autopartage.data.manager.StationDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.account.MyAccActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The history of rentals, charges and reservations, as the account's redirections (deep links) open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryTest {

    private MainActivity main;
    private MyAccActivity account;

    @Before
    public void signIn() {
        BackEndServer.start();
        SignedInOnStubBackEnd.signIn();
    }

    @After
    public void stopBackEnd() {
        BackEndServer.stop();
        AppProcess.end();
    }

    /** The link opens the map, which sends it to My account, which opens the history screen. */
    private Activity open(String link) {
        // ACTION_VIEW with the BROWSABLE category on a URL ending in the given path, as a browser
        // sends a link.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.examplecar.example" + link)).addCategory(Intent.CATEGORY_BROWSABLE)).setup().get();
        // Main forwards the link to the account screen, launched for a result.
        Intent toAccount = shadowOf(main).getNextStartedActivityForResult().intent;
        account = Robolectric.buildActivity(MyAccActivity.class, toAccount).setup().get();
        Intent toHistory = shadowOf(account).getNextStartedActivityForResult().intent;
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) shadowOf(toHistory).getIntentClass();
        Activity history = Robolectric.buildActivity(screen, toHistory).setup().get();
        // Waits until the flipper leaves child 2; tests then check which child it settled on.
        waitUntil(() -> ((ViewFlipper) history.findViewById(R.id.view_flipper)).getDisplayedChild() != 2);
        return history;
    }

    /** The rows' texts, in order. */
    private static String rows(Activity history) {
        // Only rows attached to the list as children are read, one line per row, each visible text
        // followed by "|"; a row showing EA-104-BC and Bastille gives "EA-104-BC|Bastille|".
        RecyclerView list = history.findViewById(R.id.recyclerview);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), texts);
            texts.append("\n");
        }
        return texts.toString();
    }

    private static void texts(View view, StringBuilder into) {
        // Hidden TextViews are skipped, so the row strings hold only what the user can see.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.append(((TextView) view).getText()).append("|");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void theRentalsHistoryListsTheRentalsByDay() {
        Activity history = open("/account/history/rentals/");
        assertEquals(1, ((ViewFlipper) history.findViewById(R.id.view_flipper)).getDisplayedChild());
        String rows = rows(history);
        // split drops trailing empty strings, so "a|\nb|\n" gives two parts: two rows give a
        // length of 2.
        assertEquals(rows, 2, rows.split("\n").length);
        assertEquals(rows, true, rows.contains("EA-104-BC|Bastille|"));
    }

    @Test
    public void theChargesHistoryListsTheEndedCharges() {
        // A charge is plugged in before the charges history is opened.
        BackEndServer.backEnd().plugIn("claire.martin@example.com", "st-opera");
        Activity history = open("/account/history/charges/");
        String rows = rows(history);
        assertEquals(rows, 2, rows.split("\n").length);
        assertEquals(rows, true, rows.contains("La Défense|"));
    }

    @Test
    public void aReservationOfTheHistoryOpensItsStationOnTheMap() {
        // A park reservation is made synchronously, with main-thread work moved off the blocked
        // test thread as in ReservationTest.await.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        ActivityDataManager.INSTANCE.makeReservation(Reservation.Kind.PARK_RESERVATION, "st-bastille", null, false, true, 0).blockingGet();
        RxAndroidPlugins.reset();
        Activity history = open("/account/history/reservations/");
        waitUntil(() -> rows(history).contains("Bastille|"));
        ((RecyclerView) history.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Intent result = shadowOf(history).getResultIntent();
        assertEquals("SCREEN_MAP", result.getStringExtra("EXTRAS_KEY_REDIRECT"));
        // The result travels back by hand: history's goes to the account screen, and the account
        // screen's own result goes to main.
        shadowOf(account).receiveResult(history.getIntent(), shadowOf(history).getResultCode(), result);
        Intent toMap = shadowOf(account).getResultIntent();
        shadowOf(main).receiveResult(account.getIntent(), shadowOf(account).getResultCode(), toMap);
        // shownStation, from the map tests, gives the station now shown on the map.
        waitUntil(() -> "st-bastille".equals(shownStation(main)));
    }
}
