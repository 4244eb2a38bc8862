/*
 * Runs account activation from the sign-in screen, signed out on the stub back end, using the
 * shared steps of PasswordResetTest: step one submits the e-mail, and step two submits the code
 * and a new password. The code is read from the back end's record of what it sent, so both the
 * real code and one sure to be wrong can be typed. A wrong code must leave the screen open with
 * its button enabled, and the real code must still work afterwards.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.signInScreen;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.signsInWithTheFlowsCredentials;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.stepOne;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.stepTwo;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.stepTwoButton;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.account.signin.SignInActivity;
import com.ixrotec.autopartage.ui.account.signin.activation.AccActivActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From My account's sign-in: activating an account (no password yet) with the code sent, and a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivationTest extends SignedOutOnStubBackEnd {

    @Test
    public void theActivationCodeGivesTheAccountItsPasswordThatSignsIn() {
        SignInActivity signIn = signInScreen();
        Activity steps = stepOne(signIn, R.id.button_acc_activation, AccActivActivity.class, "louis.bernard@example.com");
        // After activation, the password chosen here must be the one that signs the account in.
        stepTwo(steps, BackEndServer.backEnd().codeSentTo("louis.bernard@example.com"), "louis2026");
        signsInWithTheFlowsCredentials(signIn, steps);
    }

    @Test
    public void aWrongActivationCodeIsShownAndActivatesNothing() {
        SignInActivity signIn = signInScreen();
        Activity steps = stepOne(signIn, R.id.button_acc_activation, AccActivActivity.class, "louis.bernard@example.com");
        String code = BackEndServer.backEnd().codeSentTo("louis.bernard@example.com");
        // Picks a six-digit code that surely differs from the one sent: 000000, unless that is the
        // real code, in which case 000001.
        type(steps, R.id.edit_activation_key, code.equals("000000") ? "000001" : "000000");
        type(steps, R.id.edit_password, "louis2026");
        stepTwoButton(steps).performClick();
        // The refusal arrives as a dialog once the back end answers, so the main looper runs until
        // a dialog exists.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("This code is not valid.", shadowOf(error).getMessage().toString());
        // The screen stays open and its button is enabled again, so the code can be corrected.
        assertFalse(steps.isFinishing());
        assertTrue(stepTwoButton(steps).isEnabled());
        // the code sent still activates: the wrong one used nothing up
        error.dismiss();
        stepTwo(steps, code, "louis2026");
    }
}
