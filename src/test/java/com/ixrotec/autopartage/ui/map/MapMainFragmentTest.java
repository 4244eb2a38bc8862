/*
 * Drives the main map fragment of MainActivity against the stub back end, which serves four
 * stations. Before every test the server is started and two car categories are put into the
 * database; after every test the server is stopped and AppProcess.end is called. Each test starts
 * the activity, waits until the map has station markers, and then acts as a user would: it taps a
 * marker, opens the car filter dialog or the search sheet, or moves the camera. The back end and
 * the database answer on other threads, so each step is followed by waitFor, which idles the main
 * looper until the expected state shows. The favourites tests reuse map and waitFor.
 */
package com.ixrotec.autopartage.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.manager.ConfigDataManager;
import com.ixrotec.autopartage.data.model.StationMarker;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.map.addressdetails.AddressDetailsFragment;
import com.ixrotec.autopartage.ui.map.search.SearchModalFragment;
import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsFragment;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The main map against the stub back end: its stations, their details, the car filter, the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapMainFragmentTest {

    @Before
    public void startBackEnd() {
        // The server is started before any activity, so the map's first requests are answered.
        BackEndServer.start();
        // The config's car categories, which ConfigDataManager stores once per process (in the first test's database)
        Completable.fromAction(() -> AutoPartageDB.Companion.getDatabase().carCategoryDao().mergeFromRemote(
                Arrays.asList(new CarCategory("bluecar", "Bluecar", 1), new CarCategory("utilib", "Utilib", 2))))
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    @After
    public void stopBackEnd() {
        BackEndServer.stop();
        AppProcess.end();
    }

    /** Runs the main looper until the condition holds, while the back end and the database answer. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 seconds of wall-clock time. Each pass moves the looper's clock on by
        // 100 ms and sleeps 20 ms so work on other threads can finish. The final assertion checks
        // the condition again, so a timeout fails the test instead of returning quietly.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static MapMainFragment map(MainActivity activity) {
        // MainActivity keeps the map fragment under this tag.
        return (MapMainFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_NAV_MAIN");
    }

    public static MainActivity start(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Any marker at all means the first station list has arrived. Tests that need a full count
        // wait again.
        waitFor(() -> map(activity).getStationMarkers().size() > 0);
        return activity;
    }

    public static String shownStation(MainActivity activity) {
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("TAG_NAV_STATION_DETAILS");
        // Returns the station id that the details sheet shows, or null while no details fragment
        // is added.
        return details == null ? null : ((StationDetailsFragment) details).stationId();
    }

    /** A tap of the user on the map view, just above the marker's position where its pin stands. */
    public static void tapStation(MainActivity activity, String stationUid) {
        View view = activity.findViewById(R.id.google_map);
        GoogleMap googleMap = map(activity).getMapRelay().getValue();
        // The marker's map position is projected to screen pixels with the map's current camera.
        Point point = googleMap.getProjection().toScreenLocation(map(activity).getStationMarkers().get(stationUid).getUnselectedMarker().getPosition());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and place make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y - 4, 0));
    }

    private static View withText(View view, String text) {
        // Depth-first search that returns the first view whose whole text equals the string, or
        // null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The sheet's row with that text, each row bound as the list binds it (a collapsed sheet lays out its first rows only). */
    @SuppressWarnings("unchecked")
    private static View carRow(MainActivity activity, String text) {
        RecyclerView rows = activity.findViewById(R.id.recyclerview_station_details);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A fresh holder is created and bound for each position, so rows the sheet never laid
            // out are still searched. These holders are never attached to the list.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            if (withText(row.itemView, text) != null) return row.itemView;
        }
        return null;
    }

    public static View parentRow(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theMapShowsTheStationsOfTheBackEnd() throws Exception {
        MainActivity activity = start(new Intent());
        // All four stations must be mapped before the key set is compared, not just the first ones
        // to arrive.
        waitFor(() -> map(activity).getStationMarkers().size() == 4);
        assertEquals(new HashSet<>(Arrays.asList("st-opera", "st-bastille", "st-montparnasse", "st-defense")),
                map(activity).getStationMarkers().keySet());
    }

    @Test
    public void tappingAStationMarkerOpensItsDetailsWithItsAvailabilities() throws Exception {
        MainActivity activity = start(new Intent());
        // As the user does: once the marker shows the station's cars
        waitFor(() -> ((StationMarker) map(activity).getStationMarkers().get("st-opera")).getCars() == 3);
        tapStation(activity, "st-opera");
        waitFor(() -> "st-opera".equals(shownStation(activity)));
        View sheet = activity.findViewById(R.id.container_station_details);
        // Opéra's three cars are shown as two lines, one per car category: two of the first
        // category and one of the second.
        waitFor(() -> withText(sheet, "2 Bluecar available") != null && withText(sheet, "1 Utilib available") != null);
        // The tapped marker is selected as well as its sheet being opened.
        assertTrue(map(activity).getStationMarkers().get("st-opera").isSelected());
    }

    @Test
    public void aStationWithOnlyAUtilibShowsItsUtilibRowAndOffersToPreReserveABluecar() throws Exception {
        MainActivity activity = start(new Intent());
        // Montparnasse's one car is of the second category. The first category's row reads none
        // available, yet its pre-reserve button stays enabled.
        waitFor(() -> ((StationMarker) map(activity).getStationMarkers().get("st-montparnasse")).getCars() == 1);
        tapStation(activity, "st-montparnasse");
        waitFor(() -> "st-montparnasse".equals(shownStation(activity)));
        waitFor(() -> carRow(activity, "1 Utilib available") != null);
        assertTrue(carRow(activity, "No Bluecar available").findViewById(R.id.button_car_prereserve).isEnabled());
    }

    @Test
    public void aStationWhoseCarsHaveLeftSaysNoCarIsAvailable() throws Exception {
        // Removing car-104 before the map starts leaves the Bastille station with no cars.
        BackEndServer.backEnd().carLeaves("car-104");
        MainActivity activity = start(new Intent());
        waitFor(() -> ((StationMarker) map(activity).getStationMarkers().get("st-bastille")).getCars() == 0);
        tapStation(activity, "st-bastille");
        waitFor(() -> "st-bastille".equals(shownStation(activity)));
        waitFor(() -> carRow(activity, "No car available") != null);
        // With no car at all, the pre-reserve button is disabled.
        assertFalse(carRow(activity, "No car available").findViewById(R.id.button_car_prereserve).isEnabled());
    }

    /**
     * NATIVE graphics mode makes draw and getPixel produce real pixels, which the dot check reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void zoomingOutBelowTheThresholdDrawsTheStationsAsDots() throws Exception {
        MainActivity activity = start(new Intent());
        waitFor(() -> map(activity).getStationMarkers().size() == 4);
        GoogleMap googleMap = map(activity).getMapRelay().getValue();
        View view = activity.findViewById(R.id.google_map);
        // One bitmap the size of the map view receives each drawn frame.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        LatLng opera = map(activity).getStationMarkers().get("st-opera").getUnselectedMarker().getPosition();
        float threshold = ConfigDataManager.INSTANCE.getMapZoomThreshold();
        // The user zooms out from just above the threshold (the map draws its tiles) to just below it
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(opera, threshold + 0.4f));
        view.draw(new Canvas(screen));
        // 0.2 below the threshold must be enough for the map to switch the markers to dots.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(opera, threshold - 0.2f));
        view.draw(new Canvas(screen));
        Point dot = googleMap.getProjection().toScreenLocation(opera);
        // The red channel of the pixel at the station's projected point is read; a value under 100
        // out of 255 counts as the dot.
        assertTrue(Color.red(screen.getPixel(dot.x, dot.y)) < 100);
    }

    @Test
    public void theCarFilterNarrowsTheMarkers() throws Exception {
        // This test signs in before the activity starts, then waits for the filter button to show
        // along with the four markers.
        SignedInOnStubBackEnd.signIn();
        MainActivity activity = start(new Intent());
        View filter = activity.findViewById(R.id.button_car_filter);
        waitFor(() -> filter.getVisibility() == View.VISIBLE && map(activity).getStationMarkers().size() == 4);
        filter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> withText(dialog.getWindow().getDecorView(), "Utilib") != null);
        // The row is clicked rather than its text, so the row's click listener runs.
        parentRow(withText(dialog.getWindow().getDecorView(), "Utilib")).performClick();
        // Only the two stations with a car of the chosen category stay on the map, and the filter
        // label shows that category.
        waitFor(() -> map(activity).getStationMarkers().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("st-opera", "st-montparnasse")), map(activity).getStationMarkers().keySet());
        assertEquals("Utilib", ((TextView) activity.findViewById(R.id.text_car_filter)).getText().toString());
    }

    private static View search(MainActivity activity, String query) throws InterruptedException {
        activity.findViewById(R.id.fab_search_button).performClick();
        // The search sheet is a child fragment of the map. It is usable once both the fragment and
        // its view exist.
        waitFor(() -> map(activity).getChildFragmentManager().findFragmentByTag("TAG_NAV_SEARCH") != null
                && ((SearchModalFragment) map(activity).getChildFragmentManager().findFragmentByTag("TAG_NAV_SEARCH")).getView() != null);
        View sheet = ((SearchModalFragment) map(activity).getChildFragmentManager().findFragmentByTag("TAG_NAV_SEARCH")).requireView();
        ((SearchView) sheet.findViewById(R.id.search_bar)).setQuery(query, false);
        return sheet.findViewById(R.id.recyclerview_results);
    }

    @Test
    public void aSearchFindsAStationAndAnAddressAndGoesThere() throws Exception {
        MainActivity activity = start(new Intent());
        View results = search(activity, "Bastille");
        // Both the geocoded address and the station named Bastille must be listed; exact-text
        // matching keeps the two rows apart.
        waitFor(() -> withText(results, "Place de la Bastille") != null && withText(results, "Bastille") != null);
        parentRow(withText(results, "Place de la Bastille")).performClick();
        waitFor(() -> map(activity).getAddressMarker() != null);
        assertEquals(new LatLng(48.8532, 2.3691), map(activity).getAddressMarker().getPosition());
        AddressDetailsFragment address = (AddressDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_NAV_ADDRESS_DETAILS");
        assertEquals("Place de la Bastille", ((TextView) address.requireView().findViewById(R.id.text_address_name)).getText().toString());

        // A second search opens the sheet again. This time the station row is picked, which opens
        // that station's details instead of an address.
        View stations = search(activity, "Bastille");
        waitFor(() -> withText(stations, "Bastille") != null);
        parentRow(withText(stations, "Bastille")).performClick();
        waitFor(() -> "st-bastille".equals(shownStation(activity)));
    }
}
