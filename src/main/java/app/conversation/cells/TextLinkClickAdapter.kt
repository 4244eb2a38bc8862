/*
 * Passes each clicked link string unchanged to the wrapped listener.
 */
package app.conversation.cells

internal class TextLinkClickAdapter(
    private val linkListener: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        linkListener(it)
    }
}
