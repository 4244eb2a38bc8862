package com.ixrotec.autopartage.ui.map.stationdetails;

import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.map;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.shownStation;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.tapStation;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.model.StationMarker;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.account.MyAccActivity;
import com.ixrotec.autopartage.ui.account.signin.SignInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A station's prices, for the subscription of a user who signs in on the way (a class of its own: the sign-in would stay for the map's other tests in the JVM). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StationPricesTest {

    @After
    public void stopBackEnd() {
        BackEndServer.stop();
        AppProcess.end();
    }

    @Test
    public void afterASignInOnMyAccountAStationShowsTheSubscriptionsPrices() throws Exception {
        BackEndServer.start();
        AppProcess.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = main.get();
        waitFor(() -> map(activity).getStationMarkers().size() == 4);
        waitFor(() -> ((StationMarker) map(activity).getStationMarkers().get("st-opera")).getCars() == 3);
        // Nobody signed in: the first-choice sheet's Home button opens My account, whose sign-in screen signs Claire in
        activity.findViewById(R.id.button_direction_home).performClick();
        main.pause().stop();
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.button_sign_in).performClick();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(account).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) signIn.findViewById(R.id.edit_email)).setText("claire.martin@example.com");
        ((EditText) signIn.findViewById(R.id.edit_password)).setText("secret123");
        signIn.findViewById(R.id.button_next_step).performClick();
        waitFor(signIn::isFinishing);
        main.restart().start().resume();
        tapStation(activity, "st-opera");
        waitFor(() -> "st-opera".equals(shownStation(activity)));
        // The subscription's prices line: the start fee that comes with the availabilities of her subscription
        View sheet = activity.findViewById(R.id.container_station_details);
        waitFor(() -> ((RecyclerView) sheet.findViewById(R.id.recyclerview_yield)).getAdapter().getItemCount() == 1);
    }
}
