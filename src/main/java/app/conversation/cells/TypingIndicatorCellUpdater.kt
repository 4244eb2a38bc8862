/*
 * Rebuilds a typing indicator rendering so that its state is set by TypingIndicatorStateUpdater.
 * That updater needs the view for its color lookup, and the builder carries over the rest.
 */
package app.conversation.cells

import typingindicator.TypingIndicatorCellRendering
import typingindicator.TypingIndicatorCellView

internal class TypingIndicatorCellUpdater(private val view: TypingIndicatorCellView) :
    (TypingIndicatorCellRendering) -> TypingIndicatorCellRendering {
    override fun invoke(typingIndicatorCellRendering: TypingIndicatorCellRendering): TypingIndicatorCellRendering =
        typingIndicatorCellRendering
            .toBuilder()
            .state(TypingIndicatorStateUpdater(view))
            .build()
}
