// Stand-in for the chat SDK's stored list of send-once campaign ids (an internal class, not served).
package zendesk.android.internal.proactivemessaging

data class SendOnceCampaignsStorage(val campaignIds: List<String>)
