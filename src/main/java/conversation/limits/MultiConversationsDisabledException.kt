/*
 * Defines the exception for when multi conversations are not enabled.
 */
package conversation.limits

class MultiConversationsDisabledException : Exception("Multi conversations is not enabled") {

    companion object
}
