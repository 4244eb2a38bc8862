/*
 * Checks that a password reset left after its first step is resumed when the app is started again.
 * On that start, the main screen starts My account, My account starts sign-in, and sign-in starts
 * the reset flow on its second step. Step one is sent with PasswordResetTest's helpers, the code
 * is read from the stub back end, and step two is completed on the resumed flow.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.signInScreen;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.stepOne;
import static com.ixrotec.autopartage.ui.account.PasswordResetTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.account.signin.SignInActivity;
import com.ixrotec.autopartage.ui.account.signin.resetpassword.AccResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app started again between the password reset's steps: its main screen leads back to step two
 * (its own JVM: the app's start binds the managers to this test's database).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetResumeTest extends SignedOutOnStubBackEnd {

    @Test
    public void theAppStartedAgainAfterStepOneOpensTheSecondStepForTheSameEmail() {
        // The returned activity is dropped, so the new start below has to find the reset in
        // progress on its own.
        stepOne(signInScreen(), R.id.button_reset_pwd, AccResetPwdActivity.class, "claire.martin@example.com");
        String code = BackEndServer.backEnd().codeSentTo("claire.martin@example.com");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts My account asynchronously, so the test peeks until an intent is
        // recorded and only then pops it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyAccActivity.class.getName(), next.getComponent().getClassName());
        MyAccActivity myAccount = Robolectric.buildActivity(MyAccActivity.class, next).setup().get();
        next = shadowOf(myAccount).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        next = shadowOf(signIn).getNextStartedActivityForResult().intent;
        // No click is made on the sign-in screen: simply starting it leads to the reset flow.
        Activity steps = Robolectric.buildActivity(AccResetPwdActivity.class, next).setup().get();

        // The flow opens directly on step two, so the code and password fields are already there,
        // and the next-step button found by id belongs to that step.
        type(steps, R.id.edit_activation_key, code);
        type(steps, R.id.edit_password, "newsecret9");
        steps.findViewById(R.id.button_next_step).performClick();
        waitUntil(steps::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());
        // The flow hands back the address typed in step one, which shows that the resumed flow
        // kept it.
        assertEquals("claire.martin@example.com", shadowOf(steps).getResultIntent().getStringExtra("EXTRAS_KEY_USERNAME"));
    }
}
