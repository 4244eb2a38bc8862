/*
 * Persists a list of campaign ids as one SendOnceCampaignsStorage entry under a single key, and
 * runs every read and write on the given persistence dispatcher. Adding and removing each read the
 * whole list, change it and write it back.
 */
package solsavel.storage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import persistence.Storage
import zendesk.android.internal.proactivemessaging.SendOnceCampaignsStorage

class SolsaVelStorage(
    private val storage: Storage,
    private val persistenceDispatcher: CoroutineDispatcher,
) {

    suspend fun addSendOnceCampaign(id: String): Unit = withContext(persistenceDispatcher) {
        val campaignIds = getSendOnceCampaignIds().toMutableList()
        // There is no duplicate check, so adding an id that is already stored keeps it a second
        // time.
        campaignIds.add(id)
        storage.put(
            KEY_SEND_ONCE_CAMPAIGN_IDS,
            SendOnceCampaignsStorage(campaignIds),
            SendOnceCampaignsStorage::class.java,
        )
    }

    suspend fun getSendOnceCampaignIds(): List<String> = withContext(persistenceDispatcher) {
        // A missing entry yields an empty list rather than null.
        val sendOnceCampaigns: SendOnceCampaignsStorage =
            storage.get(KEY_SEND_ONCE_CAMPAIGN_IDS, SendOnceCampaignsStorage::class.java)
                ?: return@withContext emptyList()
        return@withContext sendOnceCampaigns.campaignIds
    }

    suspend fun removeSendOnceCampaign(id: String): Unit = withContext(persistenceDispatcher) {
        // This drops every copy of the id, and an unknown id still rewrites the unchanged list.
        val campaignIds = getSendOnceCampaignIds().filter { it != id }
        storage.put(
            KEY_SEND_ONCE_CAMPAIGN_IDS,
            SendOnceCampaignsStorage(campaignIds),
            SendOnceCampaignsStorage::class.java,
        )
    }

    companion object {
        private const val KEY_SEND_ONCE_CAMPAIGN_IDS = "SolsaVelStorage.KEY_SEND_ONCE_CAMPAIGN_IDS"
    }
}
