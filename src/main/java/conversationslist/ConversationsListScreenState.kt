/*
 * Holds everything the conversations list screen shows as one immutable value: theme, header text,
 * logo, list items, connection status, conversation-creation status, and paging progress. Every
 * field has a default, so ConversationsListScreenState() describes an empty, idle screen at
 * pagination offset 0, and changes are made with copy.
 */
package conversationslist

import app.conversation.ConnectionStatus
import model.ColorTheme
import model.ConversationsListItem

data class ConversationsListScreenState(
    val colorTheme: ColorTheme? = null,
    val title: String = "",
    val description: String = "",
    val logoUrl: String = "",
    val isMultiConvoEnabled: Boolean = false,
    val canUserCreateMoreConversations: Boolean = false,
    val conversations: List<ConversationsListItem> = emptyList(),
    val connectionStatus: ConnectionStatus? = null,
    val showDeniedPermission: Boolean = false,
    val createConversationState: CreateConversationState = CreateConversationState.IDLE,
    val conversationsListState: ConversationsListState = ConversationsListState.IDLE,
    val shouldLoadMore: Boolean = false,
    val currentPaginationOffset: Int = 0,
    val loadMoreStatus: ConversationsListItem.LoadMoreStatus = ConversationsListItem.LoadMoreStatus.NONE,
)
