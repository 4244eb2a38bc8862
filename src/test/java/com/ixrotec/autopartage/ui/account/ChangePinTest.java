package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.account.user.info.UserInfoActivity;
import com.ixrotec.autopartage.ui.account.user.info.pin.ChangePINActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signed in, from My account's user information: the PIN change. */
@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {

    @Before
    public void signIn() {
        SignedInOnStubBackEnd.signIn();
    }

    @After
    public void closeDatabase() {
        new MyAccActivityTest().closeDatabase();
    }

    @Test
    public void theChangePinButtonSetsTheNewPinOnTheBackEnd() {
        UserInfoActivity info = UserInfoTest.userInfo().get();
        info.findViewById(R.id.change_pin_button).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        ChangePINActivity pin = Robolectric.buildActivity(ChangePINActivity.class, intent).setup().get();
        ((EditText) pin.findViewById(R.id.edit_pin)).setText("5678");
        ((EditText) pin.findViewById(R.id.edit_password)).setText("secret123");
        pin.findViewById(R.id.button_next_step).performClick();
        waitUntil(pin::isFinishing);
        assertEquals("5678", BackEndServer.backEnd().pinOf("claire.martin@example.com"));
    }
}
