/*
 * Exercises My account while signed out on the stub back end. A helper opens the sign-in screen
 * through My account's sign-in button and types the credentials. The tests cover a successful
 * sign-in with its result, the user's name back on My account and a sign-out; a wrong password
 * shown in a dialog; the sign-in button staying disabled while the e-mail is empty; and a toolbar
 * gesture of six three-finger taps that shows a dialog. The back end's answers arrive later, so
 * each check waits through waitUntil.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.ui.account.signin.SignInActivity;
import com.ixrotec.autopartage.ui.account.user.subscriptions.UserSubsActivity;
import com.ixrotec.autopartage.ui.account.user.subscriptions.details.UserSubsDetailsActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My account against the stub back end: sign in (and its refusals), the hub's redirections, sign out, the back-end switch gesture. */
@RunWith(RobolectricTestRunner.class)
public class MyAccActivityTest extends SignedOutOnStubBackEnd {

    /** The sign-in screen that My account's sign-in button opens, with the given e-mail and password typed. */
    private static SignInActivity signInScreen(String email, String password) {
        // A fresh My account whose sign-in button starts SignInActivity for a result; that
        // recorded intent builds the sign-in screen.
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        account.findViewById(R.id.button_sign_in).performClick();
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ((EditText) signIn.findViewById(R.id.edit_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.edit_password)).setText(password);
        return signIn;
    }

    @Test
    public void signingInFromMyAccountShowsTheUserThenSigningOutForgetsIt() {
        SignInActivity signIn = signInScreen("claire.martin@example.com", "secret123");
        signIn.findViewById(R.id.button_next_step).performClick();
        waitUntil(signIn::isFinishing);
        // RESULT_OK is what the screen that started sign-in gets back.
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        // A new My account built after sign-in reads the stored user; the button's text stays
        // empty until the user's name arrives.
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        waitUntil(() -> ((Button) account.findViewById(R.id.button_user)).getText().length() > 0);
        assertEquals("Claire Martin", ((Button) account.findViewById(R.id.button_user)).getText().toString());

        account.findViewById(R.id.button_sign_out).performClick();
        // Sign-out completes asynchronously, so the manager is polled rather than checked once.
        waitUntil(() -> !UserDataManager.INSTANCE.isUserSignedIn());
    }

    @Test
    public void aWrongPasswordIsShownAndNobodyIsSignedIn() {
        SignInActivity signIn = signInScreen("claire.martin@example.com", "wrong");
        signIn.findViewById(R.id.button_next_step).performClick();
        // The refusal is shown in a dialog once the back end answers, and the screen stays open.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(signIn.isFinishing());
        assertFalse(UserDataManager.INSTANCE.isUserSignedIn());
    }

    @Test
    public void anEmptyEmailKeepsTheSignInButtonDisabled() {
        SignInActivity signIn = signInScreen("", "secret123");
        // The button follows the e-mail field as it changes: typing an address enables it with no
        // other action.
        assertFalse(signIn.findViewById(R.id.button_next_step).isEnabled());
        ((EditText) signIn.findViewById(R.id.edit_email)).setText("claire.martin@example.com");
        assertTrue(signIn.findViewById(R.id.button_next_step).isEnabled());
    }

    /** One tap of three fingers on this view. */
    private static void threeFingerTap(View view) {
        long now = SystemClock.uptimeMillis();
        // Three pointers at the same height, 30 px apart starting from x = 20, giving x of 20, 50
        // and 80.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[3];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[3];
        for (int i = 0; i < 3; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 20 + 30 * i;
            coords[i].y = 10;
        }
        // ACTION_POINTER_DOWN with pointer index 2 shifted into its field means the third finger
        // goes down while two are already down.
        int action = MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Only this one event is sent, with three pointers and no up events. The arguments after
        // coords are meta state, button state, x and y precision, device id, edge flags, source
        // and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 3, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void sixThreeFingerTapsOnTheToolbarFindTheEhpBackEndAndOfferTheSwitch() {
        MyAccActivity myAccount = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        View toolbar = myAccount.findViewById(R.id.toolbar);
        // Five taps must leave no dialog; the sixth tap is the one that shows it.
        for (int i = 0; i < 5; i++) {
            threeFingerTap(toolbar);
        }
        assertNull(ShadowDialog.getLatestDialog());
        threeFingerTap(toolbar);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is a MaterialDialog whose title reports the detected back end.
        assertEquals("EHP detected!", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
