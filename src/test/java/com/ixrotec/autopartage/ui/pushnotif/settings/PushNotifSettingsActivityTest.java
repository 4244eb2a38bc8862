/*
 * Checks the notification settings screen against the stub back end, signed in by
 * SignedInOnStubBackEnd. openTheSettings builds the screen and waits for its loaded state. isOn
 * reads one row's switch, and sentPreferences reads the push list the back end stored for this
 * device's UUID. The tests flip rows and compare the stored list, check a change refused after the
 * back end is reset, and check that a destroyed screen's presenter stops taking new user values.
 */
package com.ixrotec.autopartage.ui.pushnotif.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.data.local.entity.User;
import com.ixrotec.autopartage.data.manager.AppConfigManager;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;


import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The notification settings: each category switched is sent to the stub back end. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifSettingsActivityTest extends SignedInOnStubBackEnd {

    private RecyclerView rows;
    private ActivityController<PushNotifSettingsActivity> controller;
    private PushNotifSettingsActivity settings;

    @Before
    public void openTheSettings() {
        controller = Robolectric.buildActivity(PushNotifSettingsActivity.class).setup();
        settings = controller.get();
        rows = settings.findViewById(R.id.recyclerview_settings);
        // Waits for both the two rows and the hidden progress bar, so each test starts from loaded
        // settings with no request pending.
        SignedInOnStubBackEnd.waitUntil(() -> rows.getChildCount() == 2 && settings.findViewById(R.id.progressbar_settings).getVisibility() == View.GONE);
    }

    private boolean isOn(int row) {
        return ((CompoundButton) rows.getChildAt(row).findViewById(R.id.switch_push_settings)).isChecked();
    }

    private Object sentPreferences() {
        // The stored value is the list of categories still switched on for this device.
        return BackEndServer.backEnd().device(AppConfigManager.INSTANCE.getUUID()).get("push");
    }

    @Test
    public void eachCategorySwitchedOffIsSentToTheBackEnd() {
        assertTrue(isOn(0));
        assertTrue(isOn(1));

        // Worked order: row 0 off leaves only marketing, so row 0 is software and row 1 marketing.
        // Row 1 off then leaves an empty list, and row 0 on again gives software alone.
        rows.getChildAt(0).performClick();
        SignedInOnStubBackEnd.waitUntil(() -> !isOn(0));
        assertEquals(Collections.singletonList("marketing"), sentPreferences());

        rows.getChildAt(1).performClick();
        SignedInOnStubBackEnd.waitUntil(() -> !isOn(1));
        assertEquals(Collections.emptyList(), sentPreferences());

        rows.getChildAt(0).performClick();
        SignedInOnStubBackEnd.waitUntil(() -> isOn(0));
        assertEquals(Arrays.asList("software"), sentPreferences());
    }

    @Test
    public void aChangeTheBackEndRefusesIsShownAndTheSettingStays() {
        // The back end forgets every session: the change is refused, and so is the token's refresh.
        BackEndServer.backEnd().reset();
        // With every session forgotten, this change to row 1 fails. The test expects an error
        // dialog, the progress bar hidden again, and the switch still on.
        rows.getChildAt(1).performClick();

        SignedInOnStubBackEnd.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, settings.findViewById(R.id.progressbar_settings).getVisibility());
        assertTrue(isOn(1));
    }

    /** The user's row is written, then read back as the stored user once it is there. */
    private static void storeReviewedRental(String uid) {
        // The write is asynchronous, so the helper polls getUser until the stored uid matches
        // before returning.
        UserDataManager.INSTANCE.updateLastReviewedRentalUID(uid);
        SignedInOnStubBackEnd.waitUntil(() -> uid.equals(UserDataManager.INSTANCE.getUser().blockingGet().getLastReviewedRentalUID()));
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheUser() throws Exception {
        PushNotifSettingsPresenter presenter = (PushNotifSettingsPresenter) settings.getPresenter();
        // The current value is kept so that a new User can be detected by identity rather than by
        // content.
        User shown = presenter.observeUser().getValue();
        storeReviewedRental("rental-1");
        // While the screen is open, a stored change must reach the presenter as a different User
        // object.
        SignedInOnStubBackEnd.waitUntil(() -> presenter.observeUser().getValue() != shown);

        // Once the screen is destroyed, the next write must leave the presenter's value untouched.
        controller.pause().stop().destroy();
        User last = presenter.observeUser().getValue();
        storeReviewedRental("rental-2");
        // Fifty rounds of idling the main looper with 20 ms sleeps, about one second in all, give
        // any late delivery time to arrive before the identity check.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertSame(last, presenter.observeUser().getValue());
    }
}
