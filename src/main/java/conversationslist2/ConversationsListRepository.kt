/*
 * Keeps the conversations list screen state and an in-memory cache of list items in step with
 * ConversationKit results and with conversation events. Network calls run on the IO dispatcher,
 * while mapping conversations to list items, merging, filtering and sorting run on the computation
 * dispatcher. Most event handlers take the cached items as their base list, build a new list by
 * id, wrap it into a screen state, and then replace the whole cache with that state's
 * conversations, so the next handler starts from the newest list. Failed fetches are logged and
 * either leave the given state as it is or turn it into an error state.
 */
package conversationslist2

import cache.ConversationsListInMemoryCache
import conversationkit.ConversationKit
import app.conversation.Result
import conversationslist.ConversationsListScreenState
import conversationslist.ConversationsListState
import conversationslist.CreateConversationState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import model.ConversationsListItem
import model.ConversationsListItem.ListItemClick
import model.ConversationsListItem.LoadMoreEntry
import model.ConversationsListItem.LoadMoreStatus
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message

/**
 * The injected cache is the only state shared between calls, and most handlers read it and then
 * overwrite it, so the order in which handlers run decides which list survives.
 */
internal class ConversationsListRepository(
    private val conversationKit: ConversationKit,
    private val dispatcherIO: CoroutineDispatcher,
    private val dispatcherComputation: CoroutineDispatcher,
    private val mapper: ConversationEntryMapper,
    private val conversationsListInMemoryCache: ConversationsListInMemoryCache
) {

    /**
     * Fetches the page at offset, maps it, and appends it to the items already in the given state.
     * It strips the load-more row, makes that merge the whole cache, and returns a SUCCESS state
     * sorted newest first. updateStateIfFailed only governs a Result.Failure; a thrown exception
     * always yields FAILED_CONVERSATIONS.
     */
    internal suspend fun refreshConversationsList(
        conversationsListScreenState: ConversationsListScreenState,
        updateStateIfFailed: Boolean = false,
        offset: Int = 0
    ): ConversationsListScreenState {
        // Held in a var so that the catch block builds its error state from the same value that
        // the success path works on.
        var state = conversationsListScreenState
        return try {
            when (val result = fetchConversations(offset)) {
                is Result.Success -> {
                    val conversationsPagination = result.value
                    val conversations = conversationsPagination.a()
                    // Mapping runs on the computation dispatcher, and only the fetch itself runs
                    // on the IO dispatcher.
                    val conversationsEntry = withContext(dispatcherComputation) {
                        conversations.map { mapper.createConversationEntry(it) }
                    }

                    // A plain concatenation: a state holding A, B and a load-more row plus a page
                    // returning C gives A, B, load-more, C, and the next step removes the
                    // load-more row. Ids that appear in both lists are not deduplicated here.
                    val mergeConversations = combineConversations(
                        initialConversations = state.conversations,
                        paginatedConversations = conversationsEntry
                    )
                    // Clearing first means that any cached item found in neither the state nor the
                    // page is dropped.
                    replaceCachedConversations(
                        removeLoadMoreEntry(
                            mergeConversations,
                        )
                    )
                    // The list is read back from the cache after the replace and sorted by
                    // timestamp descending. The last argument is the cached entry count, the same
                    // value that handlePaginationUpdate stores as currentPaginationOffset.
                    state = updateConversationsListState(
                        state,
                        ConversationsListState.SUCCESS,
                        conversationsListInMemoryCache.getAll().values.sortedByDescending { it.timestamp },
                        conversationsPagination.b(),
                        conversationsListInMemoryCache.getAll().values.size,
                    )
                    state
                }
                is Result.Failure -> {
                    Logger.error("ConversationsListRepository", "Failure when refreshing conversations")
                    // With the default false, a failed result leaves the screen exactly as it was
                    // passed in.
                    if (updateStateIfFailed) {
                        errorState(
                            result.cause,
                            state,
                            ConversationsListState.FAILED_CONVERSATIONS
                        )
                    } else {
                        state
                    }
                }
            }
        } catch (e: Exception) {
            // Catches anything thrown while fetching, mapping or writing the cache, and reports it
            // as FAILED_CONVERSATIONS whatever updateStateIfFailed says.
            Logger.error("ConversationsListRepository", "Unexpected failure when refreshing conversations")
            errorState(
                e,
                state,
                ConversationsListState.FAILED_CONVERSATIONS
            )
        }
    }



    /**
     * Appends a load-more row built for loadMoreStatus at the end, unless a row with the same id
     * is already present. For example, [A, B] with a non-NONE status becomes [A, B, load-more],
     * and NONE leaves [A, B]. When a row with that id already exists, the list is returned as it
     * is and the old row keeps its status.
     */
    internal fun withLoadMoreEntry(
        conversations: List<ConversationsListItem>,
        loadMoreStatus: LoadMoreStatus
    ): List<ConversationsListItem> {
        val mutableList = conversations.toMutableList()
        val loadMoreItem = mapper.createLoadMoreEntry(loadMoreStatus)
        val containsLoadMoreEntry = conversations.map { it.id }.contains(loadMoreItem.id)

        return if (!containsLoadMoreEntry) {
            if (loadMoreStatus != LoadMoreStatus.NONE) {
                mutableList.add(loadMoreItem)
            }
            mutableList
        } else {
            mutableList
        }
    }


    /**
     * Maps the given conversations newest first. When the result is non-empty, it writes them to
     * the cache without the clear used elsewhere, and the screen list becomes exactly these
     * entries together with shouldLoadMore. When it is empty, only the list state changes and the
     * cache is untouched.
     */
    internal suspend fun conversationsListStateChange(
        state: ConversationsListScreenState,
        conversationsListState: ConversationsListState,
        conversations: List<Conversation>,
        shouldLoadMore: Boolean
    ): ConversationsListScreenState {
        val conversationsEntryList = getConversationsEntryList(conversations)

        return if (conversationsEntryList.isNotEmpty()) {
            conversationsListInMemoryCache.update(conversationsEntryList)
            updateConversationsListState(
                state,
                conversationsListState,
                conversationsEntryList,
                shouldLoadMore,
            )
        } else {
            updateListState(
                state,
                conversationsListState,
            )
        }
    }

    /**
     * The result from ConversationKit, success or failure, is handed back as it is; only the
     * thread changes.
     */
    suspend fun createNewConversation(): Result<Conversation> = withContext(dispatcherIO) {
        conversationKit.createConversation()
    }

    /**
     * The page argument is passed straight through as the offset, and refreshConversationsList
     * calls this with its own offset.
     */
    suspend fun fetchConversations(
        page: Int = 0
    ): Result<ConversationsPagination> = withContext(dispatcherIO) {
        conversationKit.getConversations(page)
    }

    /**
     * Both mapping and sorting happen on the computation dispatcher, so callers get items already
     * ordered newest first.
     */
    suspend fun getConversationsEntryList(
        conversations: List<Conversation>
    ): List<ConversationsListItem> {
        return withContext(dispatcherComputation) {
            conversations.map { mapper.createConversationEntry(it) }.sortedByDescending { it.timestamp }
        }
    }

    /**
     * Keeps both lists in their own order with no sort and no dedupe by id.
     */
    private fun combineConversations(
        initialConversations: List<ConversationsListItem>,
        paginatedConversations: List<ConversationsListItem>
    ): List<ConversationsListItem> {
        return initialConversations + paginatedConversations
    }

    /**
     * Returns the unread count of the cached entry with this id, or 0 when nothing is cached under
     * it. If the cached item is not a ListItemClick, the cast throws, and the catch in
     * handleMessageChanged turns that into the unchanged state.
     */
    private fun getUnreadCount(conversationId: String): Int {
        val existingConversationEntry = conversationsListInMemoryCache.get(conversationId)
        val unreadCount = (existingConversationEntry as ListItemClick?)?.unreadCount ?: 0
        return unreadCount
    }

    /**
     * Merges the entry into the given collection, not into state.conversations, and then builds
     * the state from the merged list.
     */
    private fun updateStateWithEntry(
        conversationEntry: ConversationsListItem,
        state: ConversationsListScreenState,
        cachedConversations: Collection<ConversationsListItem>
    ): ConversationsListScreenState {
        val mergeConversations = mergeConversationEntry(cachedConversations, conversationEntry)
        return updateConversations(
            state,
            mergeConversations,
        )
    }

    private suspend fun fetchConversation(conversationId: String): Result<Conversation> =
        withContext(dispatcherIO) {
            conversationKit.getConversation(conversationId)
        }

    /**
     * Removes every item whose id equals LoadMoreEntry.id(), wherever it sits in the list.
     */
    private fun removeLoadMoreEntry(mergeConversations: List<ConversationsListItem>) = mergeConversations.filterNot { it.id == LoadMoreEntry.id() }

    /**
     * Clearing before the update makes the cache hold exactly this list, so removed or missing
     * conversations disappear from it.
     */
    private fun replaceCachedConversations(
        mergeConversations: List<ConversationsListItem>
    ) {
        conversationsListInMemoryCache.clear()
        conversationsListInMemoryCache.update(mergeConversations)
    }

    /**
     * With shouldResetCount false, the entry passes through untouched, including its unread count.
     */
    private fun resetUnreadCountIfNeeded(
        shouldResetCount: Boolean,
        conversationEntry: ConversationsListItem
    ): ConversationsListItem {
        return if (shouldResetCount) {
            resetUnreadCount(conversationEntry)
        } else {
            conversationEntry
        }
    }

    /**
     * The cast throws for any item that is not a ListItemClick; callers run this inside code that
     * either catches it or passes a ListItemClick.
     */
    private fun resetUnreadCount(updatedConversationEntryWithMessage: ConversationsListItem): ConversationsListItem =
        (updatedConversationEntryWithMessage as ListItemClick).copy(unreadCount = 0)

    /**
     * Replaces every item whose id matches with updatedEntry, copies the other items through
     * mapper.copyEntry, and appends the entry when no id matched. For example, cached A(t=5) and
     * B(t=3) with an updated B(t=9) give [B, A]. A new C(t=4) instead gives [A, C, B] after
     * sorting.
     */
    private fun mergeConversationEntry(
        conversations: Collection<ConversationsListItem>,
        updatedEntry: ConversationsListItem
    ): List<ConversationsListItem> {
        val replaced = ArrayList<ConversationsListItem>()
        var wasAdded = false
        for (conversation in conversations) {
            if (conversation.id == updatedEntry.id) {
                replaced.add(updatedEntry)
                wasAdded = true
                continue
            }
            replaced.add(
                mapper.copyEntry(conversation)
            )
        }
        if (!wasAdded) {
            replaced.add(updatedEntry)
        }

        val immutableCopy = replaced.toList()
        // A list of zero or one item is already ordered, so the sort is skipped.
        return if (immutableCopy.size > 1) {
            immutableCopy.sortedByDescending { it.timestamp }
        } else {
            immutableCopy
        }
    }

    /**
     * Copies every item except those with the given id and sorts the rest newest first. An unknown
     * id simply returns sorted copies of all items, and removing B from [A, B] leaves [A].
     */
    private fun filterOutConversation(
        conversationId: String,
        conversations: Collection<ConversationsListItem>
    ): List<ConversationsListItem> {
        val replaced = ArrayList<ConversationsListItem>()
        for (conversation in conversations) {
            if (conversation.id == conversationId) {
                continue
            }
            replaced.add(
                mapper.copyEntry(conversation)
            )
        }
        val immutableCopy = replaced.toList()
        return if (immutableCopy.size > 1) {
            immutableCopy.sortedByDescending { it.timestamp }
        } else {
            immutableCopy
        }
    }

    /**
     * The new entry is merged by id, so an id that is already cached is replaced rather than
     * duplicated. Its base list is the cache, not state.conversations.
     */
    internal suspend fun handleConversationAdded(
        conversation: Conversation,
        state: ConversationsListScreenState
    ): ConversationsListScreenState {
        Logger.debug(
            "ConversationsListRepository",
            "ConversationAdded Event. Id = ${conversation.i()}"
        )
        return withContext(dispatcherComputation) {
            val newEntry = mapper.createConversationEntry(conversation)
            val newState = updateStateWithEntry(
                newEntry,
                state,
                conversationsListInMemoryCache.getAll().values
            )
            // Keeps the cache equal to the list in the returned state, so the next event merges
            // against it.
            replaceCachedConversations(newState.conversations)
            newState
        }
    }

    /**
     * Fetches the conversation fresh, maps it, forces its unread count to zero, and merges it into
     * the cached list. A failed fetch or any exception returns the given state, and the cache is
     * left unchanged.
     */
    internal suspend fun handleConversationReadReceived(
        conversationId: String,
        state: ConversationsListScreenState,
    ): ConversationsListScreenState {
        Logger.debug(
            "ConversationsListRepository",
            "Conversation Activity Read Event. Id = $conversationId"
        )
        return withContext(dispatcherComputation) {
            try {
                // fetchConversation switches to the IO dispatcher inside this computation block,
                // then execution continues here.
                val conversation = when (val result = fetchConversation(conversationId)) {
                    is Result.Success -> result.value
                    is Result.Failure -> {
                        Logger.error(
                            "ConversationsListRepository",
                            "Failure when ConversationReadReceived and fetching conversation $conversationId"
                        )
                        // Leaves the whole withContext block early with the original state, before
                        // the cache is touched.
                        return@withContext state
                    }
                }

                // The mapped entry still carries the count from the fetched conversation, as the
                // log below shows, and resetUnreadCount zeroes it afterwards.
                val conversationEntryWithZeroUnreadCount = mapper.createConversationEntry(conversation) as ListItemClick
                Logger.debug(
                    "ConversationsListRepository",
                    "Reset counter this ${conversationEntryWithZeroUnreadCount.unreadCount} .Event. Id = $conversationId"
                )
                val newState = updateStateWithEntry(
                    resetUnreadCount(conversationEntryWithZeroUnreadCount),
                    state,
                    conversationsListInMemoryCache.getAll().values
                )
                replaceCachedConversations(newState.conversations)
                newState
            }catch (exception: Exception){
                Logger.error(
                    "ConversationsListRepository",
                    "Failure when ConversationReadReceived id: ${conversationId}and fetching conversation unexpected exception ${exception.message}"
                )
                state
            }
        }
    }

    /**
     * Needs no fetch: it filters the id out of the cached items and then replaces the cache with
     * the result, so an unknown id only re-sorts the list.
     */
    internal suspend fun handleConversationRemoved(
        conversationId: String,
        state: ConversationsListScreenState,
    ): ConversationsListScreenState {
        Logger.debug(
            "ConversationsListRepository",
            "ConversationRemoved Event. Id = $conversationId"
        )

        return withContext(dispatcherComputation) {
            val newState = updateConversations(
                state,
                filterOutConversation(conversationId, conversations = conversationsListInMemoryCache.getAll().values)
            )
            replaceCachedConversations(newState.conversations)
            newState
        }
    }

    /**
     * Fetches the conversation and passes its mapped entry to mapper.updateEntryWithMessage,
     * together with the message, conversation.m(), isMessageUnread and the currently cached unread
     * count. It can then zero the count and merges the result into the cache. Failures return the
     * given state.
     */
    internal suspend fun handleMessageChanged(
        conversationId: String,
        message: Message,
        state: ConversationsListScreenState,
        isMessageUnread: Boolean = false,
        shouldResetCount: Boolean = false
    ): ConversationsListScreenState {
        Logger.debug(
            "ConversationsListRepository",
            "Message Changed Event received. Id = $conversationId"
        )
        return withContext(dispatcherComputation) {
            try {
                val conversation = when (val result = fetchConversation(conversationId)) {
                    is Result.Success -> result.value
                    is Result.Failure -> {
                        Logger.error(
                            "ConversationsListRepository",
                            "Failure when Message Changed and fetching conversation $conversationId"
                        )
                        return@withContext state
                    }
                }
                val updatedConversationEntryWithMessage = mapper.updateEntryWithMessage(
                    mapper.createConversationEntry(conversation),
                    message,
                    conversation.m(),
                    isMessageUnread,
                    getUnreadCount(conversationId)
                )
                val newState = updateStateWithEntry(
                    resetUnreadCountIfNeeded(
                        shouldResetCount,
                        updatedConversationEntryWithMessage
                    ),
                    state,
                    conversationsListInMemoryCache.getAll().values
                )
                replaceCachedConversations(newState.conversations)
                newState
            } catch (exception: Exception){
                Logger.error(
                    "ConversationsListRepository",
                    "Failure when Message Changed id: ${conversationId}and fetching conversation unexpected exception ${exception.message}"
                )
                state
            }

        }
    }

    /**
     * Appends the mapped page to state.conversations, drops the load-more row, and writes the
     * result to the cache without clearing it. The returned list is whatever the cache's values
     * yield, with no sort applied here.
     */
    internal suspend fun handlePaginationUpdate(
        conversations: List<Conversation>,
        state: ConversationsListScreenState,
        shouldLoadMore: Boolean
    ): ConversationsListScreenState {
        val newEntryList = getConversationsEntryList(conversations)
        val combinedList = removeLoadMoreEntry(combineConversations(state.conversations, newEntryList))
        conversationsListInMemoryCache.update(combinedList)

        // currentPaginationOffset is set to the number of cached entries after the update, so the
        // next page request starts after all of them.
        return state.copy(
            conversations = conversationsListInMemoryCache.getAll().values.toList(),
            shouldLoadMore = shouldLoadMore,
            currentPaginationOffset = conversationsListInMemoryCache.getAll().size,
        )
    }

    /**
     * isSuccessful takes priority over isLoading: (true, true) gives SUCCESS, (false, true) gives
     * LOADING, and the defaults give FAILED.
     */
    internal fun updateStateStatus(
        isSuccessful: Boolean = false,
        isLoading: Boolean = false,
        state: ConversationsListScreenState
    ): ConversationsListScreenState {
        return updateCreateConversationState(
            state,
            if (isSuccessful) {
                CreateConversationState.SUCCESS
            } else if (isLoading) {
                CreateConversationState.LOADING
            } else {
                CreateConversationState.FAILED
            }
        )
    }
}
