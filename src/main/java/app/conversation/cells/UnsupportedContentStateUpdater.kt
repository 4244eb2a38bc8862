/*
 * Fills a text cell state with a fixed cannot-be-displayed label instead of the message's own
 * content. The background uses the optional override, or else the outbound resource color.
 */
package app.conversation.cells

import androidx.core.content.ContextCompat
import messagelog.ConversationRendering
import resources.Colors
import resources.Strings
import textcell.TextCellState
import zendesk.ui.android.conversation.textcell.TextCellView

internal class UnsupportedContentStateUpdater(
    private val view: TextCellView,
    private val backgroundColor: Int?,
    private val message: ConversationRendering.Message,
) :
    (TextCellState) -> TextCellState {
    /**
     * Unlike normal text cells, direction and status do not change the background or text color;
     * only the timestamp color uses them. The text color is always the unsupported color with the
     * shared alpha applied.
     */
    override fun invoke(state: TextCellState): TextCellState =
        state.copy(
            messageText = view.context.getString(Strings.cantBeDisplayedLabel),
            messageBackground = backgroundColor
                ?: ContextCompat.getColor(view.context, Colors.outboundMessageColor),
            messageTextColor = ConversationCellStyles.withAlpha(
                ContextCompat.getColor(view.context, Colors.unsupportedTextColor)
            ),
            timestampColor = ConversationCellStyles.timestampColor(
                message.messageLayout,
                message.messageDirection
            )
        )
}
