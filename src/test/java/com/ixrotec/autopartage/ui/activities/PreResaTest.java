package com.ixrotec.autopartage.ui.activities;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static com.ixrotec.autopartage.ui.activities.ReservationTest.backEndActivity;
import static com.ixrotec.autopartage.ui.activities.ReservationTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.manager.ActivityDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.data.model.StationMarker;
import com.ixrotec.autopartage.ui.map.MapMainFragmentTest;
import com.ixrotec.autopartage.data.remote.api.response.PreReservationResponse;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.activities.prereservation.PreResaActivity;
import com.ixrotec.autopartage.ui.activities.prereservation.map.PreResaMapFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A pre-reservation made on its map: opened from a station's sheet, one more station tapped, the next step; then another station's sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreResaTest extends SignedInOnStubBackEnd {

    /** A tap of the user on the map view, just above the marker's position where its pin stands. */
    private static void tapStation(PreResaActivity activity, PreResaMapFragment map, String stationUid) {
        View view = activity.findViewById(R.id.google_map);
        GoogleMap googleMap = map.getMapRelay().getValue();
        Point point = googleMap.getProjection().toScreenLocation(map.getStationMarkers().get(stationUid).getUnselectedMarker().getPosition());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y - 4, 0));
    }

    @Test
    public void twoStationsArePreReservedForTheCategoryOfTheStationDetails() throws Exception {
        // Opéra's Utilib has left: Opéra keeps its Bluecars
        BackEndServer.backEnd().carLeaves("car-103");
        // The user taps the Montparnasse station, which has a Utilib and no Bluecar, then its Bluecar row's Pre-reserve
        MainActivity main = MapMainFragmentTest.start(new Intent());
        waitUntil(() -> ((StationMarker) MapMainFragmentTest.map(main).getStationMarkers().get("st-montparnasse")).getCars() == 1);
        MapMainFragmentTest.tapStation(main, "st-montparnasse");
        View sheet = main.findViewById(R.id.container_station_details);
        waitUntil(() -> "st-montparnasse".equals(MapMainFragmentTest.shownStation(main)) && withText(sheet, "No Bluecar available") != null);
        MapMainFragmentTest.parentRow(withText(sheet, "No Bluecar available")).findViewById(R.id.button_car_prereserve).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PreResaActivity activity = Robolectric.buildActivity(PreResaActivity.class, intent).setup().get();
        PreResaMapFragment map = (PreResaMapFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_MAP_PRE_RESA");
        RecyclerView selected = activity.findViewById(R.id.recyclerview_preresa_selected_stations);
        waitUntil(() -> map.getStationMarkers().size() == 4 && withText(selected, "Montparnasse") != null);

        tapStation(activity, map, "st-bastille");
        waitUntil(() -> withText(selected, "Bastille") != null);
        View next = activity.findViewById(R.id.button_next_step);
        waitUntil(next::isEnabled);
        next.performClick();
        // The stations are priced: the price is confirmed first
        if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) {
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        }
        waitUntil(activity::isFinishing);

        PreReservationResponse made = backEndActivity().getPrereservations().get(0);
        assertEquals(new HashSet<>(Arrays.asList("st-montparnasse", "st-bastille")), made.getStations().keySet());
        assertEquals(Collections.singletonList("bluecar"), made.getCarCategories());

        // Opéra is not in the pre-reservation: its Utilib row may still be pre-reserved
        MapMainFragmentTest.tapStation(main, "st-opera");
        waitUntil(() -> "st-opera".equals(MapMainFragmentTest.shownStation(main)) && withText(sheet, "No Utilib available") != null);
        // The sheet's activities follow the next change of the stored ones: the app's activity poll brings them again
        ActivityDataManager.INSTANCE.loadActivityFromRemote().subscribe();
        waitUntil(() -> MapMainFragmentTest.parentRow(withText(sheet, "No Utilib available")).findViewById(R.id.button_car_prereserve).isEnabled());
    }
}
