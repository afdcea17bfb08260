package app.ui.composables

/**
 * errorMessageId holds a string resource id, not text. Neither field has a default.
 */
data class ErrorBanner(val errorMessageId: Int, val allowRetry: Boolean)
