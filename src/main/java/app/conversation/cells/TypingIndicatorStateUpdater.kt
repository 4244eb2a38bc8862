/*
 * Recolors a typing indicator state with the inbound text color, resolved from the view's context
 * on each call. The color is passed by position, so it fills the first parameter of the state's
 * copy.
 */
package app.conversation.cells

import androidx.core.content.ContextCompat
import resources.Colors
import typingindicator.TypingIndicatorCellState
import typingindicator.TypingIndicatorCellView

internal class TypingIndicatorStateUpdater(private val view: TypingIndicatorCellView) :
    (TypingIndicatorCellState) -> TypingIndicatorCellState {
    override fun invoke(state: TypingIndicatorCellState): TypingIndicatorCellState =
        state.copy(ContextCompat.getColor(view.context, Colors.inboundTextColor))
}
