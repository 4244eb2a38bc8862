/*
 * An immutable rendering model for a button, made through its Builder. At construction the
 * rendering copies the builder's click handler and state. toBuilder copies them back, so a changed
 * copy can be built without touching the original. If no handler is set, a click only writes a log
 * message.
 */
package app.formbutton

import logging.Logger

/**
 * Rendering model for a form button.
 */
class FormButtonRendering(builder: Builder = Builder()) {

  // Immutable state

  val onButtonClicked: () -> Unit
  val state: ButtonState

  init {
    onButtonClicked = builder.onButtonClicked
    state = builder.state
  }

  fun toBuilder(): Builder {
    return Builder(this)
  }

  class Builder {
    var onButtonClicked: () -> Unit
      private set
    var state: ButtonState
      private set

    constructor() {
      onButtonClicked = NoOpClickHandler
      state = ButtonState()
    }

    /**
     * Starts from the existing rendering's values, so later changes affect only this builder,
     * never the rendering it came from.
     */
    internal constructor(rendering: FormButtonRendering) {
      onButtonClicked = rendering.onButtonClicked
      state = rendering.state
    }

    fun setOnButtonClicked(onButtonClicked: () -> Unit): Builder {
      this.onButtonClicked = onButtonClicked
      return this
    }

    /**
     * The update gets the current state and returns the new one, so chained updates each see the
     * result of the previous one.
     */
    fun updateState(stateUpdate: (ButtonState) -> ButtonState): Builder = apply {
      state = stateUpdate(state)
    }

    fun build(): FormButtonRendering = FormButtonRendering(this)

    // Default click handler that only reports that no handler was set
    private object NoOpClickHandler : () -> Unit {
      override fun invoke() {
        reportMissingHandler()
      }

      private fun reportMissingHandler() {
        Logger.log(TAG, "FormButtonRendering#onButtonClicked == null")
      }
    }
  }

  companion object {
    private const val TAG = "FormButtonRendering"
  }
}
