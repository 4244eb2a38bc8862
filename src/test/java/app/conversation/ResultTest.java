/*
 * Checks that getOrThrow unwraps the value of a Success and, for a Failure, throws the exception
 * that the Failure holds.
 */
package app.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResultTest {

    @Test
    public void getOrThrowGivesTheValueOrRethrowsTheCauseItself() {
        assertEquals("ok", ResultKtKt.getOrThrow(new Result.Success<>("ok")));
        IllegalStateException cause = new IllegalStateException("down");
        try {
            ResultKtKt.getOrThrow(new Result.Failure(cause));
            fail();
        } catch (IllegalStateException e) {
            // assertSame, not assertEquals, proves that the very cause object is rethrown rather
            // than a wrapper around it.
            assertSame(cause, e);
        }
    }
}
