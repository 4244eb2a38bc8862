/*
 * Holds the conversations list screen's callbacks and state as one immutable snapshot built
 * through the nested Builder. Callers make a Builder, set the callbacks they need, adjust the
 * state with updateState, and call build. To change an existing rendering, toBuilder copies every
 * field into a new Builder, which is edited and built into a fresh rendering. The original is left
 * unchanged because all its fields are vals.
 */
package conversationslist

import model.ConversationsListItem

/**
 * Every field is copied from the builder once, at construction, so later changes to that builder
 * do not reach this instance.
 */
internal class ConversationsListRendering(builder: Builder) {
    val onBackButtonClicked: (() -> Unit)
    val onClick: (() -> Unit)
    val onListItemClicked: (ConversationsListItem.ListItemClick) -> Unit
    val onClickAction: (() -> Unit)
    val onItemClick: (ConversationsListItem.ItemClick) -> Unit
    val onStartPaging: (() -> Unit)
    val onDismissCreateConversationError: (() -> Unit)
    val state: ConversationsListScreenState

    init {
        this.onBackButtonClicked = builder.onBackButtonClicked
        this.onClick = builder.onClick
        this.onListItemClicked = builder.onListItemClicked
        this.onClickAction = builder.onClickAction
        this.onItemClick = builder.onItemClick
        this.onStartPaging = builder.onStartPaging
        this.onDismissCreateConversationError = builder.onDismissCreateConversationError
        this.state = builder.state
    }

    /**
     * Yields a rendering whose callbacks all do nothing and whose state is a default
     * ConversationsListScreenState.
     */
    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    /**
     * The property setters are private, so values change only through the set methods and
     * updateState, each of which returns the same Builder for chaining.
     */
    class Builder() {
        // Every callback defaults to an empty lambda, so a rendering built without setting one is
        // valid and calling that callback has no effect.
        var onBackButtonClicked: () -> Unit = { }
            private set
        var onClick: () -> Unit = { }
            private set
        var onListItemClicked: (ConversationsListItem.ListItemClick) -> Unit = { }
            private set
        var onClickAction: () -> Unit = { }
            private set
        var onItemClick: (ConversationsListItem.ItemClick) -> Unit = { }
            private set
        var onStartPaging: () -> Unit = { }
            private set
        var onDismissCreateConversationError: () -> Unit = { }
            private set
        var state: ConversationsListScreenState = ConversationsListScreenState()
            private set

        // Seeds the builder with all eight fields of an existing rendering; toBuilder uses it, so
        // fields the caller does not set keep their old values.
        internal constructor(rendering: ConversationsListRendering) : this() {
            onBackButtonClicked = rendering.onBackButtonClicked
            onClick = rendering.onClick
            onListItemClicked = rendering.onListItemClicked
            onClickAction = rendering.onClickAction
            onItemClick = rendering.onItemClick
            onStartPaging = rendering.onStartPaging
            onDismissCreateConversationError = rendering.onDismissCreateConversationError
            state = rendering.state
        }

        fun build(): ConversationsListRendering = ConversationsListRendering(this)

        fun setOnBackButtonClicked(onBackButtonClicked: () -> Unit): Builder = apply { this.onBackButtonClicked = onBackButtonClicked }

        fun setOnClick(onClickLambda: () -> Unit): Builder = apply { this.onClick = onClickLambda }

        fun setOnDismissCreateConversationError(onDismissCreateConversationError: () -> Unit): Builder = apply { this.onDismissCreateConversationError = onDismissCreateConversationError }

        fun setOnListItemClicked(onListItemClickLambda: (ConversationsListItem.ListItemClick) -> Unit): Builder = apply { this.onListItemClicked = onListItemClickLambda }

        fun setOnClickAction(onClickLambda: () -> Unit): Builder = apply { this.onClickAction = onClickLambda }

        fun setOnItemClick(onClickLambda: (ConversationsListItem.ItemClick) -> Unit): Builder = apply { this.onItemClick = onClickLambda }

        fun setOnStartPaging(onStartPagingLambda: () -> Unit): Builder = apply { this.onStartPaging = onStartPagingLambda }

        // Applies stateUpdate to the current state instead of replacing it, so calls accumulate:
        // updateState { it.copy(title = "A") } followed by updateState { it.copy(shouldLoadMore =
        // true) } keeps both the title and the load-more flag.
        fun updateState(stateUpdate: (ConversationsListScreenState) -> ConversationsListScreenState): Builder = apply { state = stateUpdate(state) }
    }
}
