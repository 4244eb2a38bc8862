/*
 * Runs the plug-in's method channel under Robolectric through BrazeFlutterExample. It checks what
 * showInAppMessage hands to the Braze in-app message manager and what reply a method the plug-in
 * doesn't handle gets. The message stays in the manager as an unregistered message, which lets the
 * test read back its type, text and dismiss type.
 */
package braze.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import braze.flutter.examples.BrazeFlutterExample;
import com.braze.enums.inappmessage.DismissType;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.InAppMessageHtmlFull;
import com.braze.models.inappmessage.InAppMessageModal;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrazeFlutterPluginTest {

    @Test
    public void showInAppMessageHandsAModalOrAnHtmlMessageToBraze() {
        BrazeInAppMessageManager manager = BrazeInAppMessageManager.getInstance();
        // A single "success: null" line means the call was answered exactly once, with a null
        // value.
        assertEquals(List.of("success: null"),
                BrazeFlutterExample.call(RuntimeEnvironment.getApplication(), "showInAppMessage", "Your car is ready"));
        // With no activity registered yet, Braze keeps the message until one registers.
        IInAppMessage shown = manager.getUnregisteredInAppMessage();
        // Plain text becomes a modal message that only a manual dismissal closes.
        assertTrue(shown instanceof InAppMessageModal);
        assertEquals("Your car is ready", shown.getMessage());
        assertEquals(DismissType.MANUAL, shown.getDismissType());

        // The same call with HTML tags in the text yields a full HTML message instead, which then
        // replaces the modal in the manager.
        BrazeFlutterExample.call(RuntimeEnvironment.getApplication(), "showInAppMessage", "<b>Your car</b> is ready");
        assertTrue(manager.getUnregisteredInAppMessage() instanceof InAppMessageHtmlFull);
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        // A method the plug-in doesn't handle gets the notImplemented reply, not an error.
        assertEquals(List.of("notImplemented"),
                BrazeFlutterExample.call(RuntimeEnvironment.getApplication(), "logEvent", "x"));
    }
}
