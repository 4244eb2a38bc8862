/*
 * Defines the exception for a user who cannot create more conversations.
 */
package conversation.limits

class MaxConversationsException : Exception("User cannot create more conversations") {
    companion object {
    }
}
