package com.ixrotec.autopartage.ui.messaging.ticket.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new ticket form: its subject picked from the configured subjects, its message required. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTicketNewActivityTest {

    @Before
    public void openDatabase() {
        AutoPartageDB.Companion.initDB(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        AutoPartageDB.Companion.getDatabase().close();
    }

    @Test
    public void aTicketWithoutSubjectOrWithAnEmptyMessageIsNotSent() {
        MessagingTicketNewActivity activity = Robolectric.buildActivity(MessagingTicketNewActivity.class).setup().get();
        NumberPicker picker = activity.findViewById(R.id.picker_subject);
        EditText message = activity.findViewById(R.id.edit_message);
        View sending = activity.findViewById(R.id.container_sending_message);

        // No subject yet: send opens the subject picker.
        message.setText("My car was dirty");
        activity.findViewById(R.id.button_send).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());

        // The second configured subject is picked; it is kept in the draft.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        assertEquals("A rental", ((TextView) activity.findViewById(R.id.text_subject)).getText().toString());
        assertEquals("A rental", PreferencesManager.Companion.getInstance().loadMessageDraft().getSubject());

        // A message of blanks is no message: the field takes the focus and nothing is sent.
        message.setText("   ");
        activity.findViewById(R.id.button_send).performClick();
        assertTrue(message.hasFocus());
        assertEquals(View.GONE, sending.getVisibility());
    }
}
