/*
 * ViewEvent carrying an error string; equality compares only that string.
 */
package app.spay

internal data class OnWebViewError(val error: String) : ViewEvent
