/*
 * Builds the views for a conversations list: item rows bound to models made from
 * ConversationsListItem.ListItemClick values, and a full-width LoadMoreView. createItemView builds
 * a row from the parent's context and binds it to the model from createItemModel. That model gets
 * its avatar from buildAvatarConfig and routes clicks back with the originating item. A null item
 * gives a model from setFields() with no arguments. The object keeps no state between calls.
 */
package conversationslist2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import avatar.AvatarConfig
import avatar.AvatarShape
import conversations.ConversationsListItem
import itemview.ConversationsListItemModel
import itemview.ConversationsListItemView
import resources.R
import zendesk.ui.android.common.loadmore.LoadMoreView

object MessageViewFactory {

    private fun buildAvatarConfig(parentView: View, item: ConversationsListItem.ListItemClick): AvatarConfig {
        // Only items with a non-empty avatar URL get the circular, non-animated image avatar; the
        // rest use an unconfigured builder.
        val avatarConfigBuilder = if (item.avatarUrl().isNotEmpty()) {
            AvatarConfig.Builder()
                .backgroundColor(ContextCompat.getColor(parentView.context, R.color.avatar_background))
                .animate(false)
                .shape(AvatarShape.CIRCLE)
                .imageUrl(item.avatarUrl())
                .sizeRes(R.dimen.avatar_initials_size)
        } else {
            AvatarConfig.Builder()
        }

        return avatarConfigBuilder.build()
    }

    /**
     * With the defaults, omitting item binds an empty model, and the default listener ignores
     * clicks.
     */
    fun createItemView(
        item: ConversationsListItem.ListItemClick? = null,
        parentView: View,
        clickListener: (ConversationsListItem.ListItemClick) -> Unit = {}
    ): ConversationsListItemView {
        val context: Context = parentView.context
        // The row is created from the parent's context but is not added to the parent here.
        return ConversationsListItemView(context).apply {
            bind(createItemModel(item, parentView, clickListener))
        }
    }

    fun createLoadMoreView(parentView: View): LoadMoreView {
        return LoadMoreView(parentView.context).apply {
            // Width matches the parent and height wraps the content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    fun createItemModel(
        item: ConversationsListItem.ListItemClick?,
        parentView: View,
        clickListener: (ConversationsListItem.ListItemClick) -> Unit
    ): ConversationsListItemModel {
        return (if (item != null) {
            val avatarConfig = buildAvatarConfig(parentView, item)
            ConversationsListItemModel.Builder()
                .setFields(item.id(), item.title(), avatarConfig, item.description(), item.unreadCount(), item.timestamp()) {
                    clickListener(item)
                }
        } else {
            // No item means the builder's own field defaults are used and no click listener is
            // attached.
            ConversationsListItemModel.Builder().setFields()
        }).build()
    }
}
