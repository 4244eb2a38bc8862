/*
 * Drives My account's subscription and voucher screens against the stub back end, with a user
 * signed in. rowWithText waits until a RecyclerView has drawn a TextView with the given text,
 * found by a depth-first search, then climbs to the list's direct child so the whole row can be
 * clicked or searched. openSection uses it to tap a section of My account and build the screen
 * that section starts. One test switches to an account with two subscriptions through
 * signInWithTwoSubscriptions and checks the radio choice of the active one; the others check a
 * subscription's details and the voucher form's refusal and acceptance.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.account.user.subscriptions.UserSubsActivity;
import com.ixrotec.autopartage.ui.account.user.subscriptions.details.UserSubsDetailsActivity;
import com.ixrotec.autopartage.ui.benefits.BenefitsActivity;
import com.ixrotec.autopartage.ui.bills.regul.webview.BillsRegulWebViewActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My account's subscriptions (list, details, the choice of the active one) and vouchers, against the stub back end. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsAndVouchersTest extends SignedInOnStubBackEnd {

    /** The row of a list that shows this text, once the list has drawn it. */
    public static View rowWithText(RecyclerView list, String text) {
        // A one-element array lets the lambda store the match, because a lambda can only capture
        // effectively final locals.
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(list, text)) != null);
        View row = found[0];
        // The search started at the list, so this walk up from the matching text view always ends
        // at one of the list's direct children, the row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Searches depth-first in child order, where the first view whose whole text equals the given
     * text wins; null means no match has been drawn yet.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** My account, then the section with this title tapped: the screen that it starts. */
    public static <T extends Activity> T openSection(int titleId, Class<T> screen) {
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        rowWithText(account.findViewById(R.id.recyclerview_sections), account.getString(titleId)).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity both reads and removes the intent, so the wait keeps the intent
        // as soon as one appears.
        waitUntil(() -> (next[0] = shadowOf(account).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Clears any started intents still queued from My account, so the built screen's later
        // getNextStarted calls see only its own intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /**
     * The first account signed out, the stub's account with two subscriptions signed in from the app, which is in the
     * foreground by then: its coming to the foreground refreshes the user's subscriptions and their active one, which
     * would overwrite a choice made meanwhile.
     */
    static void signInWithTwoSubscriptions() {
        // Both wait for answers that come on the main thread: the test's own.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        UserDataManager.INSTANCE.signOut().blockingAwait();
        RxAndroidPlugins.reset();
        // The screen is only set up, not kept, because its start alone is what brings the app to
        // the foreground.
        Robolectric.buildActivity(MyAccActivity.class).setup();
        // The handler is set again because the reset above restored the real main thread for the
        // screen's setup.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        assertFalse(UserDataManager.INSTANCE.signIn("nadia.petit@example.com", "secret456").blockingFirst() instanceof Throwable);
        RxAndroidPlugins.reset();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSubscriptionsListOpensTheDetailsOfOne() {
        UserSubsActivity subs = openSection(R.string.acc_section_subscriptions, UserSubsActivity.class);
        rowWithText(subs.findViewById(R.id.recyclerview_subscriptions), "Car sharing, one year (5001)").performClick();
        Intent detailsIntent = shadowOf(subs).getNextStartedActivityForResult().intent;

        UserSubsDetailsActivity details = Robolectric.buildActivity(UserSubsDetailsActivity.class, detailsIntent).setup().get();
        // The details load after setup, so the test waits on the badge and then reads the other
        // fields without further waits.
        waitUntil(() -> text(details, R.id.text_badge).equals("5001"));
        assertEquals("Car sharing, one year (5001)", text(details, R.id.toolbar_title));
        assertEquals("Claire Martin", text(details, R.id.text_holder));
        assertEquals("Bluecar, Utilib", text(details, R.id.text_content_authorised_vehicles));
        // The card text itself is passed as the failure message, so a failing run shows what was
        // displayed.
        assertTrue(text(details, R.id.text_credit_card), text(details, R.id.text_credit_card).contains("4242"));

        // The payment mode row opens the back end's page that changes it, for this subscription
        details.findViewById(R.id.row_info_payment).performClick();
        Intent pmode = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(BillsRegulWebViewActivity.class.getName(), pmode.getComponent().getClassName());
        // The address ends with the subscription's id, 301, which differs from its displayed
        // number, 5001.
        assertEquals("http://127.0.0.1:8765/web/payment/mode/301/", pmode.getStringExtra("BUNDLE_KEY_URL"));
    }

    @Test
    public void withTwoSubscriptionsMyAccountMakesTheTappedOneActive() {
        signInWithTwoSubscriptions();
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        RecyclerView choice = account.findViewById(R.id.recyclerview_subscriptions);
        // Waiting for the first row ensures the list is drawn before the tap; that row's radio is
        // checked to be cleared at the end.
        rowWithText(choice, "Car sharing, one year (5003)");
        rowWithText(choice, "Car sharing, business (5004)").performClick();
        // The relay changes once the manager has applied the choice, and the stored user's active
        // id is then checked to match the tapped row, 304.
        waitUntil(() -> UserDataManager.INSTANCE.activeSubsRelay().getValue().getUid() == 304);
        assertEquals(Integer.valueOf(304), UserDataManager.INSTANCE.getUser().blockingGet().getActiveSubscriptionUID());
        // The row is looked up again on each poll, since the list may rebind and replace its views
        // after the change.
        waitUntil(() -> ((RadioButton) rowWithText(choice, "Car sharing, business (5004)").findViewById(R.id.radio_subs_choice)).isChecked());
        assertFalse(((RadioButton) rowWithText(choice, "Car sharing, one year (5003)").findViewById(R.id.radio_subs_choice)).isChecked());
    }

    @Test
    public void aVoucherCodeIsRefusedOrAddedAndListed() {
        BenefitsActivity benefits = openSection(R.string.acc_section_benefits, BenefitsActivity.class);
        // The spinner shows only once the screen has loaded, so the add button is clicked after
        // that.
        waitUntil(() -> benefits.findViewById(R.id.subscription_spinner).getVisibility() == View.VISIBLE);
        benefits.findViewById(R.id.button_add_voucher).performClick();
        assertEquals(View.VISIBLE, benefits.findViewById(R.id.layout_add_voucher).getVisibility());

        ((EditText) benefits.findViewById(R.id.edit_voucher_code)).setText("NOSUCHCODE");
        benefits.findViewById(R.id.button_apply_voucher).performClick();
        // The error text appears only after the back end's refusal, hence the wait.
        waitUntil(() -> benefits.findViewById(R.id.text_voucher_error).getVisibility() == View.VISIBLE);
        assertEquals("This voucher code is not valid.", text(benefits, R.id.text_voucher_error));

        ((EditText) benefits.findViewById(R.id.edit_voucher_code)).setText("welcome10");
        benefits.findViewById(R.id.button_apply_voucher).performClick();
        RecyclerView vouchers = benefits.findViewById(R.id.recyclerview_vouchers);
        // The code was typed in lower case, and this requires the list to show it in upper case;
        // rowWithText also waits for the list to draw it.
        rowWithText(vouchers, "WELCOME10");
        assertEquals(View.VISIBLE, benefits.findViewById(R.id.layout_vouchers).getVisibility());
        // The availability label is a row of the same list, found through its string resource.
        rowWithText(vouchers, benefits.getString(R.string.benefits_vouchers_available));
        rowWithText(vouchers, "10 € of rentals");
    }
}
