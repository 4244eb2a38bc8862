/*
 * Rebuilds a text cell rendering for a message whose content cannot be shown, replacing only its
 * state updater with UnsupportedContentStateUpdater. Unlike the regular text cell path, it sets no
 * click or link callbacks.
 */
package app.conversation.cells

import messagelog.ConversationRendering
import textcell.TextCellRendering
import zendesk.ui.android.conversation.textcell.TextCellView

internal class UnsupportedContentCellUpdater(
    private val view: TextCellView,
    private val backgroundColor: Int?,
    private val message: ConversationRendering.Message,
) :
    (TextCellRendering) -> TextCellRendering {

    override fun invoke(textCellRendering: TextCellRendering): TextCellRendering =
        textCellRendering
            .toBuilder()
            .state(UnsupportedContentStateUpdater(view, backgroundColor, message))
            .build()
}
