/*
 * Turns a string-taking cell click callback into a message click; it drops the string and always
 * passes the bound message.
 */
package app.conversation.cells

import messagelog.ConversationRendering

internal class TextClickAdapter(
    private val onMessageClick: (ConversationRendering.Message) -> Unit,
    private val message: ConversationRendering.Message,
) : (String) -> Unit {
    override fun invoke(it: String) {
        onMessageClick(message)
    }
}
