package com.ixrotec.autopartage.ui.pushnotif.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.data.manager.AppConfigManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;


import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notification settings: each category switched is sent to the stub back end. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifSettingsActivityTest extends SignedInOnStubBackEnd {

    private RecyclerView rows;
    private PushNotifSettingsActivity settings;

    @Before
    public void openTheSettings() {
        settings = Robolectric.buildActivity(PushNotifSettingsActivity.class).setup().get();
        rows = settings.findViewById(R.id.recyclerview_settings);
        SignedInOnStubBackEnd.waitUntil(() -> rows.getChildCount() == 2 && settings.findViewById(R.id.progressbar_settings).getVisibility() == View.GONE);
    }

    private boolean isOn(int row) {
        return ((CompoundButton) rows.getChildAt(row).findViewById(R.id.switch_push_settings)).isChecked();
    }

    private Object sentPreferences() {
        return BackEndServer.backEnd().device(AppConfigManager.INSTANCE.getUUID()).get("push");
    }

    @Test
    public void eachCategorySwitchedOffIsSentToTheBackEnd() {
        assertTrue(isOn(0));
        assertTrue(isOn(1));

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
        rows.getChildAt(1).performClick();

        SignedInOnStubBackEnd.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, settings.findViewById(R.id.progressbar_settings).getVisibility());
        assertTrue(isOn(1));
    }
}
