/*
 * Computes the visible state of a text message cell from one message and optional color overrides.
 * It copies the text, accessibility label, colors and link color into the given state. Background
 * and text color are chosen by ordered checks on direction and status, and any color that is not
 * overridden comes from resources through the view's context.
 */
package app.conversation.cells

import androidx.core.content.ContextCompat
import messagelog.ConversationRendering
import messagelog.MessageDirection
import messaging.MessageStatus
import resources.Colors
import textcell.TextCellState
import zendesk.conversationkit.android.model.MessageContent
import zendesk.ui.android.conversation.textcell.TextCellView

internal class TextCellStateUpdater(
    private val message: ConversationRendering.Message,
    private val view: TextCellView,
    private val backgroundColor: Int?,
    private val sentColor: Int,
    private val accentColor: Int?,
    private val linkColor: Int?,
) : (TextCellState) -> TextCellState {

    override fun invoke(state: TextCellState): TextCellState =
        state.copy(
            messageText = (message.message.content as? MessageContent.Text)?.text ?: "",
            contentDescription = ConversationCellStyles.accessibilityLabel(message, view.context),
            messageBackground = when {
                // Order matters here: inbound is checked first, so an inbound message never gets
                // the failed color or the override.
                message.messageDirection == MessageDirection.INBOUND ->
                    ContextCompat.getColor(view.context, Colors.inboundMessageColor)
                message.messageStatus == MessageStatus.FAILED ->
                    ContextCompat.getColor(view.context, Colors.failedMessageColor)
                // The background override applies only to outbound messages that have not failed.
                backgroundColor != null -> backgroundColor
                else -> ContextCompat.getColor(view.context, Colors.outboundMessageColor)
            },
            messageTextColor = when {
                message.messageDirection == MessageDirection.INBOUND ->
                    ContextCompat.getColor(view.context, Colors.inboundTextColor)
                else -> when (message.messageStatus) {
                    MessageStatus.SENT -> sentColor
                    // Pending messages use the sent color with the default alpha applied
                    MessageStatus.PENDING -> ConversationCellStyles.withAlpha(sentColor)
                    MessageStatus.FAILED -> ContextCompat.getColor(view.context, Colors.failedTextColor)
                }
            },
            timestampColor = ConversationCellStyles.timestampColor(
                message.messageLayout,
                message.messageDirection
            ),
            timestampArrowColor = accentColor,
            linkColor = linkColor,
        )
}
