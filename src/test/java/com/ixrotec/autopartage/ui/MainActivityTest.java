/*
 * Opens MainActivity with browser-style VIEW intents on the app's link host, against a stub back
 * end that is started and stopped around each test. Each test waits until the map shows the
 * outcome, using the helpers from MapMainFragmentTest. A station link must show and select that
 * station, while an unknown path or an unparsable center leaves the map with its four stations and
 * starts no other activity.
 */
package com.ixrotec.autopartage.ui;

import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.map;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.shownStation;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.start;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ixrotec.autopartage.data.remote.BackEndServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's deep links, opened as a browser opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Before
    public void startBackEnd() {
        BackEndServer.start();
    }

    @After
    public void stopBackEnd() {
        BackEndServer.stop();
    }

    private static Intent link(String path) {
        // Adds CATEGORY_BROWSABLE, as a browser does for the links it opens.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.examplecar.example" + path)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    @Test
    public void aDeepLinkToAStationOpensThatStation() throws Exception {
        MainActivity activity = start(link("/station/st-bastille"));
        waitFor(() -> "st-bastille".equals(shownStation(activity)));
        waitFor(() -> map(activity).getStationMarkers().get("st-bastille").isSelected());
    }

    @Test
    public void aDeepLinkToAnUnknownPathLeavesTheMapAsItIs() throws Exception {
        MainActivity activity = start(link("/nowhere/at/all/"));
        // Four markers mean the stations have loaded; only after that is the absence of a shown
        // station meaningful.
        waitFor(() -> map(activity).getStationMarkers().size() == 4);
        assertNull(shownStation(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDeepLinkWithANonNumericCenterOpensTheMap() throws Exception {
        // The center's values are words rather than coordinates, so the link should only open the
        // map.
        MainActivity activity = start(link("/stations/?center=north,south"));
        waitFor(() -> map(activity).getStationMarkers().size() == 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
