/*
 * Forwards a link-opened event to ConversationCellStyles.handleLink, passing the source before the
 * handler and URI.
 */
package app.conversation.cells

import links.UrlHandler

internal class LinkOpenAdapter(private val handler: UrlHandler) : (String, String) -> Unit {
    override fun invoke(uri: String, source: String) {
        ConversationCellStyles.handleLink(source, handler, uri)
    }
}
