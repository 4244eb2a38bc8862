/*
 * Implements ConversationKit as a thin layer over ConversationKitStore. Most calls wrap their
 * arguments in a ConversationAction and pass it to store.dispatch, then either return the Result
 * unchanged or drop it. The user, the user id, listener registration and event sending go straight
 * to other store members instead. Building the object connects the store to connectivity updates.
 * One Mutex lets only one of createUser, loginUser and logoutUser dispatch at a time, and the
 * other calls run without it.
 */
package app.conversation

import store.ConnectivityObserver
import store.ConversationAction
import store.ConversationKitStore
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import metadata.ConversationMetadataService
import model.ActivityData
import model.VisitType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User

/**
 * store is kept and used by every method, while connectivityObserver is used only in init and is
 * not stored.
 */
internal class ConversationKitImpl(
    private val store: ConversationKitStore,
    override val metadataService: ConversationMetadataService,
    connectivityObserver: ConnectivityObserver,
) : ConversationKit {

    /**
     * This is read from the store on every access and not cached, so it follows changes in the
     * store without this class tracking them.
     */
    override val user: User?
        get() = this.store.user

    private val stateFlow: StateFlow<ConnectionStatus> = this.store.getConnectionStatus()

    // Serializes user creation, login and logout.
    private val mutex: Mutex = Mutex()

    /**
     * This runs during construction, so the store is registered as the connectivity observer
     * before any caller can use this instance.
     */
    init {
        connectivityObserver.observe(
            storeObserver = this.store,
        )
    }

    /**
     * A null proactiveMessageId is passed on unchanged, and the action decides how to handle it.
     */
    override suspend fun fetchProactiveConversation(proactiveMessageId: Int?): Result<Conversation> {
        return this.store.dispatch(
            action = ConversationAction.FetchProactiveConversation(
                proactiveMessageId = proactiveMessageId,
            ),
        )
    }

    override suspend fun fetchSettings(): Result<VisitType> {
        return this.store.dispatch(
            action = ConversationAction.FetchSettings,
        )
    }

    override suspend fun fetchConversation(conversationId: String): Result<Conversation> {
        return this.store.dispatch(
            action = ConversationAction.FetchConversation(
                conversationId = conversationId,
            ),
        )
    }

    /**
     * The Result from dispatch is thrown away, so callers of this method and the other
     * Unit-returning ones get no sign of failure.
     */
    override suspend fun handleProactiveMessage(proactiveMessage: ProactiveMessage) {
        this.store.dispatch(
            action = ConversationAction.HandleProactiveMessage(
                proactiveMessage = proactiveMessage,
            ),
        )
    }

    override suspend fun fetchConversationsPage(offset: Int): Result<ConversationsPagination> {
        return this.store.dispatch(
            action = ConversationAction.FetchConversationsPage(
                offset = offset,
            ),
        )
    }

    override suspend fun sendMessage(message: Message, conversationId: String): Result<Message> {
        return this.store.dispatch(
            action = ConversationAction.SendMessage(
                message = message,
                conversationId = conversationId,
            ),
        )
    }

    override suspend fun resolveProactiveConversation(proactiveMessageId: Int?, conversationId: String): Result<Conversation> {
        return this.store.dispatch(
            action = ConversationAction.ResolveProactiveConversation(
                conversationId = conversationId,
                proactiveMessageId = proactiveMessageId,
            ),
        )
    }

    override suspend fun loginUser(jwt: String): Result<User> {
        // The mutex is held for the whole dispatch, so a concurrent createUser or logoutUser waits
        // until this login's Result exists. Mutex is not reentrant, so starting one of these three
        // calls from inside another on the same instance would suspend forever.
        return this.mutex.withLock {
            this.store.dispatch(
                action = ConversationAction.LoginUser(
                    jwt = jwt,
                ),
            )
        }
    }

    override suspend fun fetchProactiveMessage(proactiveMessageId: Int): Result<ProactiveMessage> {
        return this.store.dispatch(
            action = ConversationAction.FetchProactiveMessage(
                proactiveMessageId = proactiveMessageId,
            ),
        )
    }

    override suspend fun dismissProactiveMessage(proactiveMessageId: Int) {
        this.store.dispatch(
            action = ConversationAction.DismissProactiveMessage(
                proactiveMessageId = proactiveMessageId,
            ),
        )
    }

    /**
     * Adding and removing listeners are plain store calls that neither suspend nor lock, so code
     * outside a coroutine can call them.
     */
    override fun addEventListener(listener: ConversationListener) {
        this.store.addListener(
            listener = listener,
        )
    }

    override suspend fun updateVisitType(visitType: VisitType) {
        this.store.dispatch(
            action = ConversationAction.UpdateVisitType(
                visitType = visitType,
            ),
        )
    }

    override suspend fun sendTypingStop() {
        this.store.dispatch(
            action = ConversationAction.SendTypingStop,
        )
    }

    override fun removeEventListener(listener: ConversationListener) {
        this.store.removeListener(
            listener = listener,
        )
    }

    override suspend fun createUser(proactiveMessageId: Int?): Result<User> {
        // This uses the same lock as loginUser and logoutUser.
        return this.mutex.withLock {
            this.store.dispatch(
                action = ConversationAction.CreateUser(
                    proactiveMessageId = proactiveMessageId,
                ),
            )
        }
    }

    /**
     * This is not guarded by the mutex, so it can run while a login, logout or user creation is
     * still in progress.
     */
    override suspend fun getUserId(): String {
        return this.store.userIdProvider.get()
    }

    override suspend fun clearConversations() {
        this.store.dispatch(
            action = ConversationAction.ClearConversations,
        )
    }

    /**
     * This does not suspend, and the single event is wrapped in a one-element list because
     * sendEvents takes a list.
     */
    override fun sendEvent(event: ConversationEvent) {
        this.store.sendEvents(
            events = listOf(
                event,
            ),
        )
    }

    override suspend fun fetchMessages(conversationId: String, beforeTimestamp: Double): Result<List<Message>> {
        return this.store.dispatch(
            action = ConversationAction.FetchMessages(
                conversationId = conversationId,
                beforeTimestamp = beforeTimestamp,
            ),
        )
    }

    override suspend fun sendActivity(activityData: ActivityData, conversationId: String) {
        this.store.dispatch(
            action = ConversationAction.SendActivity(
                conversationId = conversationId,
                activityData = activityData,
            ),
        )
    }

    override suspend fun logoutUser(): Result<Unit> {
        // The mutex is taken here too, so a logout cannot overlap a login or user creation that is
        // still dispatching.
        return this.mutex.withLock {
            this.store.dispatch(
                action = ConversationAction.LogoutUser,
            )
        }
    }

    override suspend fun registerPushNotificationToken(pushNotificationToken: String) {
        this.store.dispatch(
            action = ConversationAction.RegisterPushNotificationToken(
                pushNotificationToken = pushNotificationToken,
            ),
        )
    }
}
