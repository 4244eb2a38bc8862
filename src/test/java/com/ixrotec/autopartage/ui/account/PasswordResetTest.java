package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.account.signin.SignInActivity;
import com.ixrotec.autopartage.ui.account.signin.resetpassword.AccResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From My account's sign-in: the password reset in two steps, the code that the back end sent, the new password signing in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends SignedOutOnStubBackEnd {

    /** The intent of the flow that the sign-in screen started last. */
    private static Intent flow;

    static SignInActivity signInScreen() {
        MyAccActivity myAccount = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        myAccount.findViewById(R.id.button_sign_in).performClick();
        Intent intent = shadowOf(myAccount).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the flow that the sign-in screen's link starts, and sends step one for this e-mail. */
    static Activity stepOne(SignInActivity signIn, int link, Class<? extends Activity> flowClass, String email) {
        signIn.findViewById(link).performClick();
        flow = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(flowClass.getName(), flow.getComponent().getClassName());
        Activity steps = Robolectric.buildActivity(flowClass, flow).setup().get();
        type(steps, R.id.text_phone_email, email);
        steps.findViewById(R.id.button_next_step).performClick();
        waitUntil(() -> steps.findViewById(R.id.edit_activation_key) != null);
        return steps;
    }

    /** Step two's own button: step one stays, hidden, under it. */
    static View stepTwoButton(Activity steps) {
        return ((AppCompatActivity) steps).getSupportFragmentManager().findFragmentByTag("STEP_TWO").requireView()
                .findViewById(R.id.button_next_step);
    }

    /** Step two with this code and password: the flow ends with the credentials. */
    static void stepTwo(Activity steps, String code, String password) {
        type(steps, R.id.edit_activation_key, code);
        type(steps, R.id.edit_password, password);
        stepTwoButton(steps).performClick();
        waitUntil(steps::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());
    }

    /** The credentials that the flow gave back, on the sign-in screen, which signs in with them. */
    static void signsInWithTheFlowsCredentials(SignInActivity signIn, Activity steps) {
        shadowOf(signIn).receiveResult(flow, Activity.RESULT_OK, shadowOf(steps).getResultIntent());
        waitUntil(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertTrue(UserDataManager.INSTANCE.isUserSignedIn());
    }

    @Test
    public void theResetPasswordCodeSetsANewPasswordThatSignsIn() {
        SignInActivity signIn = signInScreen();
        Activity steps = stepOne(signIn, R.id.button_reset_pwd, AccResetPwdActivity.class, "claire.martin@example.com");
        assertEquals("Step 2 of 2", ((TextView) steps.findViewById(R.id.text_steps_indicator)).getText().toString());
        String code = BackEndServer.backEnd().codeSentTo("claire.martin@example.com");
        assertNotNull(code);
        stepTwo(steps, code, "newsecret9");
        signsInWithTheFlowsCredentials(signIn, steps);
        // signed in with the refilled form: the e-mail of step one, the new password
        assertEquals("claire.martin@example.com", ((EditText) signIn.findViewById(R.id.edit_email)).getText().toString());
        assertEquals("newsecret9", ((EditText) signIn.findViewById(R.id.edit_password)).getText().toString());
    }
}
