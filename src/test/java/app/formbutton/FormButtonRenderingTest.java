/*
 * Checks that updateState calls on the builder compose, each one seeing the state the previous one
 * made, and that toBuilder carries over both the state and the click handler.
 */
package app.formbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class FormButtonRenderingTest {

    @Test
    public void stateUpdatesComposeAndTheClickHandlerIsKept() {
        AtomicInteger clicks = new AtomicInteger();
        // The handler is a Kotlin function type, so a lambda written in Java must return
        // Unit.INSTANCE.
        FormButtonRendering rendering = new FormButtonRendering.Builder()
                .setOnButtonClicked(() -> { clicks.incrementAndGet(); return kotlin.Unit.INSTANCE; })
                .updateState(s -> new ButtonState("Send", s.isLoading(), s.getBackgroundColor(), s.getTextColor(), s.getLoadingColor()))
                .updateState(s -> new ButtonState(s.getText(), true, s.getBackgroundColor(), s.getTextColor(), s.getLoadingColor()))
                .build();
        assertEquals("Send", rendering.getState().getText());
        assertTrue(rendering.getState().isLoading());

        FormButtonRendering copy = rendering.toBuilder().build();
        // The copy's handler bumps the counter of the original's lambda, which shows that the same
        // handler was carried over.
        copy.getOnButtonClicked().invoke();
        assertEquals(1, clicks.get());
        assertEquals(rendering.getState(), copy.getState());
    }
}
