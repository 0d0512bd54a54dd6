/*
 * Keeps one current notice in a state flow; each show replaces the last, and showMessage(null)
 * clears it.
 */
package view

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import notice.Notice

/**
 * Holds the notice a screen shows now.
 */
class ViewHost {
    private val current = MutableStateFlow<Notice?>(null)
    val notice: StateFlow<Notice?> = current

    fun showMessage(notice: Notice?) {
        current.value = notice
    }

    /**
     * Same effect as showMessage.
     */
    fun showNotice(notice: Notice) = showMessage(notice)

    fun show(notice: Notice) = showMessage(notice)
}
