/*
 * Holds a button's text, loading flag and optional colors as one immutable value.
 */
package app.formbutton

data class ButtonState(
    val text: String = "",
    val isLoading: Boolean = false,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val loadingColor: Int? = null
)
