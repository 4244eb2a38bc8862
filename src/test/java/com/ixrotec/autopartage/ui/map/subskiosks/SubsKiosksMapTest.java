/*
 * Opens the subscription kiosks screen from My account's kiosks entry and checks the map's markers
 * against the stub back end, starting signed out through SignedOutOnStubBackEnd. The test rebuilds
 * the screen by hand from the intent My account recorded. It then finds the map fragment by its
 * tag, waits for the markers to load in the background, and compares the loaded station keys and
 * the marker's visibility.
 */
package com.ixrotec.autopartage.ui.map.subskiosks;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.account.MyAccActivity;
import com.ixrotec.autopartage.ui.account.SignedOutOnStubBackEnd;
import com.ixrotec.autopartage.ui.map.subskiosks.map.SubsKiosksMapFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subscription kiosks map, from My account (a class of its own: the map's data managers keep the first database of a JVM). */
@RunWith(RobolectricTestRunner.class)
public class SubsKiosksMapTest extends SignedOutOnStubBackEnd {

    @Test
    public void myAccountsKiosksEntryShowsTheSubscriptionKiosksOnTheMap() {
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        account.findViewById(R.id.button_subscription_map_button).performClick();
        // Robolectric only records the started activity, so the recorded intent is taken to build
        // the kiosks screen with whatever My account put in it.
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        SubsKiosksActivity kiosks = Robolectric.buildActivity(SubsKiosksActivity.class, intent).setup().get();
        SubsKiosksMapFragment map = (SubsKiosksMapFragment) kiosks.getSupportFragmentManager().findFragmentByTag("TAG_NAV_MAP_SUBS_KIOSKS");
        // The back end's only station with a subscription kiosk
        waitUntil(() -> !map.getStationMarkers().isEmpty());
        // A single key proves that the stations without a kiosk were left off this map.
        assertEquals(Collections.singleton("st-bastille"), map.getStationMarkers().keySet());
        assertTrue(map.getStationMarkers().get("st-bastille").getUnselectedMarker().isVisible());
    }
}
