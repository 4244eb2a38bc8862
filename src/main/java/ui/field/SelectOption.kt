package ui.field

/**
 * One choice of a Select field: the id that is sent and the label that is shown.
 */
data class SelectOption(val id: String, val label: String)
