/*
 * Rebuilds a text cell rendering for one message. Its state comes from TextCellStateUpdater, and
 * three small adapters bind the message, link listener and URL handler to the rendering's callback
 * shapes.
 */
package app.conversation.cells

import links.UrlHandler
import messagelog.ConversationRendering
import textcell.TextCellRendering
import zendesk.ui.android.conversation.textcell.TextCellView

internal class TextCellUpdater(
    private val message: ConversationRendering.Message,
    private val view: TextCellView,
    private val backgroundColor: Int?,
    private val sentColor: Int,
    private val accentColor: Int?,
    private val linkColor: Int?,
    private val onMessageClick: (ConversationRendering.Message) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val handler: UrlHandler,
) : (TextCellRendering) -> TextCellRendering {

    /**
     * A cell click ignores its string and reports the message, a text link click passes the URL
     * through, and opened links go to the shared handler.
     */
    override fun invoke(textCellRendering: TextCellRendering): TextCellRendering =
        textCellRendering.toBuilder()
            .state(TextCellStateUpdater(message, view, backgroundColor, sentColor, accentColor, linkColor))
            .onCellClicked(TextClickAdapter(onMessageClick, message))
            .onTextLinkClicked(TextLinkClickAdapter(onLinkClick))
            .onLinkOpened(LinkOpenAdapter(handler))
            .build()
}
