/*
 * Follows the PIN link as a signed-in user through each screen it opens: MainActivity starts My
 * account for a result, My account starts the user's information, and that starts the PIN change.
 * Each hop takes the intent that Robolectric recorded as started, checks its target class, and
 * builds the next activity from it. The PIN change then submits a new PIN with the account
 * password, and the test reads the PIN back from the stub back end.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.account.user.info.UserInfoActivity;
import com.ixrotec.autopartage.ui.account.user.info.pin.ChangePINActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signed in, the app's PIN link: My account, the user's information, the PIN change. */
@RunWith(RobolectricTestRunner.class)
public class ChangePinTest extends SignedInOnStubBackEnd {

    @Test
    public void thePinLinkLeadsToTheChangePinScreenThatSetsTheNewPinOnTheBackEnd() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.examplecar.example/account/pin/"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // MainActivity starts My account only asynchronously, so the main looper runs until an
        // activity has been started.
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent myAccountIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyAccActivity.class.getName(), myAccountIntent.getComponent().getClassName());
        MyAccActivity myAccount = Robolectric.buildActivity(MyAccActivity.class, myAccountIntent).setup().get();
        // My account and the info screen forward as soon as they are set up, so no wait is needed
        // at these hops.
        Intent infoIntent = shadowOf(myAccount).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, infoIntent).setup().get();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangePINActivity.class.getName(), intent.getComponent().getClassName());

        ChangePINActivity pin = Robolectric.buildActivity(ChangePINActivity.class, intent).setup().get();
        ((EditText) pin.findViewById(R.id.edit_pin)).setText("5678");
        ((EditText) pin.findViewById(R.id.edit_password)).setText("secret123");
        pin.findViewById(R.id.button_next_step).performClick();
        // The screen finishes once the change is done, and only then is the back end's stored PIN
        // checked.
        waitUntil(pin::isFinishing);
        assertEquals("5678", BackEndServer.backEnd().pinOf("claire.martin@example.com"));
    }
}
