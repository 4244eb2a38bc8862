/*
 * Follows one ticket through the messaging screens against the stub back end, signed in by
 * SignedInOnStubBackEnd. The history list starts the new-ticket form, and the form's result is fed
 * back to the list. The list then starts the thread screen, whose web view link starts a viewer.
 * Robolectric records started activities without running them, so each screen is built by hand
 * from the intent the one before it recorded. Each back-end round trip is awaited with waitUntil
 * before anything is asserted.
 */
package com.ixrotec.autopartage.ui.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.messaging.ticket.exist.MessagingTicketExistActivity;
import com.ixrotec.autopartage.ui.messaging.ticket.new_.MessagingTicketNewActivity;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The user's tickets against the stub back end: one written from the list, its thread, its attachment. */
@RunWith(RobolectricTestRunner.class)
public class MessagingHistoryActivityTest extends SignedInOnStubBackEnd {

    @Test
    public void aTicketWrittenFromTheListIsSentListedAndOpensWithItsAttachment() {
        MessagingHistoryActivity history = Robolectric.buildActivity(MessagingHistoryActivity.class).setup().get();
        history.findViewById(R.id.button_new_ticket).performClick();
        Intent writeIntent = shadowOf(history).getNextStartedActivityForResult().intent;

        MessagingTicketNewActivity write = Robolectric.buildActivity(MessagingTicketNewActivity.class, writeIntent).setup().get();
        NumberPicker picker = write.findViewById(R.id.picker_subject);
        // Calling the listener directly picks the subject at index 0. Setting the picker's value
        // alone does not call the listener, and the form needs a picked subject before it sends.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 0);
        ((EditText) write.findViewById(R.id.edit_message)).setText("The car smelled of smoke");
        write.findViewById(R.id.button_send).performClick();
        // Sending goes to the back end in the background, so the test waits for the form to finish
        // before it reads the result code.
        SignedInOnStubBackEnd.waitUntil(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // The list shows the new ticket and opens its thread.
        shadowOf(history).receiveResult(writeIntent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        RecyclerView tickets = history.findViewById(R.id.recyclerview_tickets);
        SignedInOnStubBackEnd.waitUntil(() -> tickets.getAdapter().getItemCount() == 1);
        // No row is clicked: once the list holds the new ticket, the thread's intent is already
        // recorded.
        Intent threadIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(MessagingTicketExistActivity.class.getName(), threadIntent.getComponent().getClassName());

        MessagingTicketExistActivity thread = Robolectric.buildActivity(MessagingTicketExistActivity.class, threadIntent).setup().get();
        WebView web = thread.findViewById(R.id.webview_message);
        ShadowWebView shadowWeb = shadowOf(web);
        SignedInOnStubBackEnd.waitUntil(() -> shadowWeb.getLastLoadDataWithBaseURL() != null);
        String page = shadowWeb.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("The car smelled of smoke"));
        assertTrue(page.contains("We have received your message"));

        // The automatic answer's attachment is downloaded, then handed to a viewer.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Calling the client's URL hook directly acts as a tap on the attachment link in the
        // thread page.
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "https://messaging.example/attachment/1/0");
        // The download runs in the background, so the viewer intent shows up only after it
        // completes.
        SignedInOnStubBackEnd.waitUntil(() -> shadowOf(thread).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(thread).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }
}
