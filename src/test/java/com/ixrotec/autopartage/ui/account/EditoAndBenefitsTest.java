/*
 * Walks two screens reached from My account while signed in. Help opens the editorial sections,
 * the presentation section opens a list of pages, and one page is shown as HTML in a WebView; each
 * hop is built from the intent Robolectric recorded. Benefits is opened after signing in an
 * account with two subscriptions, and lists the vouchers of whichever subscription the spinner
 * selects.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static com.ixrotec.autopartage.ui.account.SubscriptionsAndVouchersTest.openSection;
import static com.ixrotec.autopartage.ui.account.SubscriptionsAndVouchersTest.rowWithText;
import static com.ixrotec.autopartage.ui.account.SubscriptionsAndVouchersTest.signInWithTwoSubscriptions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.account.edito.EditoActivity;
import com.ixrotec.autopartage.ui.account.edito.presentation.EditoPresActivity;
import com.ixrotec.autopartage.ui.account.edito.presentation.EditoPresDetailsWebViewActivity;
import com.ixrotec.autopartage.ui.benefits.BenefitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Help's presentation pages and the benefits of each subscription, from My account. */
@RunWith(RobolectricTestRunner.class)
public class EditoAndBenefitsTest extends SignedInOnStubBackEnd {

    @Test
    public void helpOpensThePresentationAndOneOfItsPages() {
        MyAccActivity account = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        account.findViewById(R.id.button_help).performClick();
        Intent editoIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(EditoActivity.class.getName(), editoIntent.getComponent().getClassName());

        EditoActivity edito = Robolectric.buildActivity(EditoActivity.class, editoIntent).setup().get();
        // The section's row is found by its text and clicked on its background image view.
        rowWithText(edito.findViewById(R.id.recyclerview_edito_sections), "PRESENTATION")
                .findViewById(R.id.img_background_halftone).performClick();
        Intent presIntent = shadowOf(edito).getNextStartedActivityForResult().intent;
        assertEquals(EditoPresActivity.class.getName(), presIntent.getComponent().getClassName());

        EditoPresActivity presentation = Robolectric.buildActivity(EditoPresActivity.class, presIntent).setup().get();
        RecyclerView pages = presentation.findViewById(R.id.recyclerview_presentation);
        // Checks that the row for this page is present before opening another page.
        rowWithText(pages, "How does it work?");
        rowWithText(pages, "Our cars").performClick();
        Intent pageIntent = shadowOf(presentation).getNextStartedActivityForResult().intent;
        assertEquals(EditoPresDetailsWebViewActivity.class.getName(), pageIntent.getComponent().getClassName());

        EditoPresDetailsWebViewActivity page = Robolectric.buildActivity(EditoPresDetailsWebViewActivity.class, pageIntent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        // The page's HTML is loaded as data with a base URL rather than from a URL, so the last
        // such load is read; the data itself is the failure message.
        assertTrue(web.getLastLoadDataWithBaseURL().data, web.getLastLoadDataWithBaseURL().data.contains("Electric city cars"));
    }

    @Test
    public void benefitsShowTheVouchersOfTheChosenSubscription() {
        signInWithTwoSubscriptions();
        BenefitsActivity benefits = openSection(R.string.acc_section_benefits, BenefitsActivity.class);
        Spinner spinner = benefits.findViewById(R.id.subscription_spinner);
        // The spinner is checked only when it is visible with both subscriptions loaded, so the
        // looper runs until then.
        waitUntil(() -> spinner.getVisibility() == View.VISIBLE && spinner.getCount() == 2);
        // The first entry combines the subscription's name with its number in parentheses.
        assertEquals("Car sharing, one year (5003)", spinner.getItemAtPosition(0));
        RecyclerView vouchers = benefits.findViewById(R.id.recyclerview_vouchers);
        // The first subscription has no vouchers, so its list is empty.
        assertEquals(0, vouchers.getAdapter().getItemCount());

        // The business subscription's voucher, used up: under the expired ones
        spinner.setSelection(1);
        // For the second subscription, the voucher's row and the expired header make two items in
        // all, so the header counts as an item.
        rowWithText(vouchers, "SPRING25");
        rowWithText(vouchers, benefits.getString(R.string.benefits_vouchers_expired));
        assertEquals(2, vouchers.getAdapter().getItemCount());

        // The app's own config names no sponsorship program (the fetched one is read at the next start)
        assertEquals(View.GONE, benefits.findViewById(R.id.voucher_want_promo_code_button).getVisibility());
    }
}
