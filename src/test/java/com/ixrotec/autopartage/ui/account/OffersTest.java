/*
 * Walks a signed-out user from My account's sign-up button through the rates page and the sign-up
 * form, then back to the rates page, which opens the chosen offer's subscription page with the new
 * user's bearer token. The rates page only shows offers after a scheduled download job has run.
 * runOffersJob finds that job request and executes it in-process, and ratesPickingAnOffer adds the
 * wait for the web view's HTML and the following of an offer link. Each screen is built from the
 * intent its predecessor recorded as started, and results are delivered by hand with
 * receiveResult.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.ui.account.signup.SignUpFormActivity;
import com.ixrotec.autopartage.ui.offers.download.OffersDownloaderJob;
import com.ixrotec.autopartage.ui.offers.webview.RatesWebViewActivity;
import com.ixrotec.autopartage.ui.offers.webview.SubsWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signed out, My account's sign-up: the rates on the offers that the download job brings, an offer, the sign-up form, the offer's subscription page. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends SignedOutOnStubBackEnd {

    /**
     * The assertions expect the offer link followed in ratesPickingAnOffer to be turned into this
     * back-end page, both on the sign-up intent and on the subscription page.
     */
    private static final String OFFER_PAGE = "http://127.0.0.1:8765/web/subscribe/api/offer/CS-YEAR/";

    /** Runs the offers job that the rates page's config fetch scheduled, as the platform's job service runs it. */
    private static void runOffersJob() {
        // JobManager.create must come first, because it sets up the instance that
        // JobManager.instance() returns on the next line; the wait covers the rates page
        // scheduling the job asynchronously.
        waitUntil(() -> !JobManager.create(RuntimeEnvironment.getApplication()).getAllJobRequestsForTag(OffersDownloaderJob.TAG).isEmpty());
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(OffersDownloaderJob.TAG).iterator().next();
        JobScheduler platform = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // The request must also be pending in the platform's JobScheduler, which shows the job was
        // handed to the system and not only stored by the job library.
        assertNotNull(platform.getPendingJob(request.getJobId()));
        // Keyed by the job id, the proxy helper reads the pending request, marks it as starting
        // and runs it on the test's thread, doing here what a job service does when the platform
        // starts the job.
        JobProxy.Common job = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("OffersTest"), request.getJobId());
        JobRequest pending = job.getPendingRequest(true, true);
        job.markStarting(pending);
        job.executeJobRequest(pending, null);
    }

    /** The rates page of this intent, its offers downloaded and shown, the first offer's link followed. */
    private static RatesWebViewActivity ratesPickingAnOffer(Intent intent) {
        RatesWebViewActivity rates = Robolectric.buildActivity(RatesWebViewActivity.class, intent).setup().get();
        runOffersJob();
        WebView page = rates.findViewById(R.id.webview);
        // The page is filled through loadDataWithBaseURL, so its HTML can be read back from the
        // shadow once it has been set.
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Car sharing, one year"));
        // Following the link is simulated by calling the web view client's
        // shouldOverrideUrlLoading, where the rates page intercepts the offer's address.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://carsharing.example/subscribe/CS-YEAR");
        return rates;
    }

    @Test
    public void theRatesShowTheDownloadedOffersAndAnOfferTakenSignsUpThenOpensItsSubscriptionPage() {
        MyAccActivity myAccount = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        myAccount.findViewById(R.id.button_sign_up).performClick();
        // The sign-up button starts the rates page for a result, and that intent is popped and
        // handed to the helper.
        RatesWebViewActivity rates = ratesPickingAnOffer(shadowOf(myAccount).getNextStartedActivityForResult().intent);
        Intent signUp = shadowOf(rates).getNextStartedActivityForResult().intent;
        assertEquals(SignUpFormActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(OFFER_PAGE, signUp.getStringExtra("BUNDLE_KEY_OFFER_URL"));

        SignUpFormActivity form = Robolectric.buildActivity(SignUpFormActivity.class, signUp).setup().get();
        type(form, R.id.edit_first_name, "Nina");
        type(form, R.id.edit_last_name, "Roux");
        form.findViewById(R.id.edit_birthdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 here is the third month of the year.
        picker.updateDate(1992, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's date callback reach the form before the
        // remaining fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.edit_email, "nina.roux@example.com");
        type(form, R.id.edit_password, "nina2026");
        // the mandatory consent, the terms of use
        LinearLayout consents = form.findViewById(R.id.layout_consents);
        ((CheckBox) consents.findViewWithTag("terms")).setChecked(true);
        form.findViewById(R.id.button_next_step).performClick();
        // The form finishes only after the back end has answered the sign-up, so waiting for
        // isFinishing also waits for that call.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(UserDataManager.INSTANCE.isUserSignedIn());

        // back on the rates, the offer's subscription page for the new user
        shadowOf(rates).receiveResult(signUp, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // Receiving the OK result is enough for the rates page to finish and to start the
        // subscription page in the same step.
        assertTrue(rates.isFinishing());
        Intent subscribe = shadowOf(rates).getNextStartedActivityForResult().intent;
        assertEquals(SubsWebViewActivity.class.getName(), subscribe.getComponent().getClassName());
        Activity subs = Robolectric.buildActivity(SubsWebViewActivity.class, subscribe).setup().get();
        WebView page = subs.findViewById(R.id.webview);
        assertEquals(OFFER_PAGE, shadowOf(page).getLastLoadedUrl());
        // Only the token's shape is matched, hexadecimal digits after Bearer, because its value
        // comes from the back end.
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization").matches("Bearer [0-9a-f]+"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
