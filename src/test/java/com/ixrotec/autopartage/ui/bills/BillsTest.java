/*
 * Drives the bills screens of a signed-in user against the stub back end, which lists two bills:
 * one paid and one unpaid. Each test opens the bills history from the account section and then
 * follows one path: a bill downloaded into a PDF viewer, a download while the server is stopped,
 * or the unpaid bill through the selection screen to the payment web page and its failure link.
 * Robolectric does not launch started activities. So each next screen is read from the shadow's
 * queue of started intents and built by hand from that intent.
 */
package com.ixrotec.autopartage.ui.bills;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static com.ixrotec.autopartage.ui.account.SubscriptionsAndVouchersTest.openSection;
import static com.ixrotec.autopartage.ui.account.SubscriptionsAndVouchersTest.rowWithText;
import static com.ixrotec.autopartage.ui.account.SubscriptionsAndVouchersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.bills.history.BillsHistoryActivity;
import com.ixrotec.autopartage.ui.bills.regul.BillsRegulActivity;
import com.ixrotec.autopartage.ui.bills.regul.webview.BillsRegulWebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The bills from My account against the stub back end: the history, a bill's PDF, paying the unpaid ones. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends SignedInOnStubBackEnd {

    private static BillsHistoryActivity history() {
        // The row of bill 7001 is looked up before returning, so callers start from a history
        // whose bills are already listed.
        BillsHistoryActivity history = openSection(R.string.acc_section_bills, BillsHistoryActivity.class);
        rowWithText(history.findViewById(R.id.recyclerview_bills), "7001");
        return history;
    }

    /**
     * Returns the intent of the next activity started for a result, or null when none has been
     * started yet, so it can be polled inside waitUntil. Each call takes one intent off the
     * shadow's queue.
     */
    private static Intent next(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    @Test
    public void aBillOfTheHistoryIsDownloadedAndOpenedInAPdfViewer() throws Exception {
        BillsHistoryActivity history = history();
        View paid = rowWithText(history.findViewById(R.id.recyclerview_bills), "7000");
        assertTrue(((TextView) paid.findViewById(R.id.text_amount_net)).getText().toString().endsWith("Paid"));
        paid.performClick();

        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] viewer = new Intent[1];
        waitUntil(() -> (viewer[0] = shadowOf(history).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        // The PDF is shared through the app's file provider, whose authority is the package name
        // plus a fixed suffix.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", viewer[0].getData().getAuthority());
        // The downloaded file is read back as ISO-8859-1 so that each byte maps to one char, and
        // both the binary PDF header and its text survive the conversion.
        String pdf = new String(Files.readAllBytes(PdfUserBillsHelper.INSTANCE.getPdfFile(
                BillsHelper.INSTANCE.formatBillPdfFileName(history, 7000)).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Bill 7000"));
    }

    @Test
    public void aBillDownloadThatFailsShowsAnErrorAndOpensNothing() {
        BillsHistoryActivity history = history();
        // Stopping the server after the list has loaded makes only the download request fail.
        BackEndServer.stop();
        rowWithText(history.findViewById(R.id.recyclerview_bills), "7000").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(history).getNextStartedActivity());
        // The bills stay listed
        assertEquals(View.GONE, history.findViewById(R.id.text_bills_empty).getVisibility());
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.recyclerview_bills)).getAdapter().getItemCount());
    }

    @Test
    public void theUnpaidBillIsSentToThePaymentPageWhichLeavesItUnpaid() throws Exception {
        BillsHistoryActivity history = history();
        assertEquals(View.VISIBLE, history.findViewById(R.id.container_banner_bills_regul).getVisibility());
        // The first 15 characters are the count and the opening parenthesis. What the banner shows
        // after that is not checked.
        assertEquals("1 unpaid bill (" , text(history, R.id.text_bills_start).substring(0, 15));
        history.findViewById(R.id.container_banner_bills_regul).performClick();
        Intent regulIntent = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(BillsRegulActivity.class.getName(), regulIntent.getComponent().getClassName());

        // setup runs the activity through create, start and resume with the intent the history
        // built, as the system would.
        BillsRegulActivity regul = Robolectric.buildActivity(BillsRegulActivity.class, regulIntent).setup().get();
        rowWithText(regul.findViewById(R.id.recyclerview_bills), "#7001");
        assertTrue(text(regul, R.id.toolbar_title), text(regul, R.id.toolbar_title).startsWith("1 bill selected"));
        assertTrue(regul.findViewById(R.id.button_next_step).isEnabled());
        regul.findViewById(R.id.button_next_step).performClick();
        Intent[] pay = new Intent[1];
        // Going to the next step may wait on the back end, so the started intent is polled rather
        // than read at once.
        waitUntil(() -> (pay[0] = next(regul)) != null);
        assertEquals(BillsRegulWebViewActivity.class.getName(), pay[0].getComponent().getClassName());

        BillsRegulWebViewActivity payment = Robolectric.buildActivity(BillsRegulWebViewActivity.class, pay[0]).setup().get();
        WebView web = payment.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        String url = shadowWeb.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/web/payment/bills/"));
        // The payment page is loaded with the user's bearer token as an extra request header.
        assertTrue(shadowWeb.getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
        String page;
        // The test fetches the same URL itself, without that header, to read what the page
        // contains.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("Bill 7001"));

        // Billing is not rebuilt: the page's way back is the failed payment's callback
        String back = page.replaceAll("(?s).*href=\"(https://app-callback.example/bills_payment_failed)\".*", "$1");
        // Passing the link to the web view's client is what happens when the user follows it. True
        // means the client handled the link instead of loading it.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, back));
        MaterialDialog failed = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(payment.getString(R.string.bills_regul_webview_dialog_fail_payment_content), failed.getContentView().getText().toString());
        // Dismissing the failure dialog with its negative button finishes the payment screen with
        // RESULT_OK, although nothing was paid.
        failed.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
    }
}
