package nb

import androidx.compose.material.SnackbarHostState
import notice.Notice

/** Shows a screen's notices as snackbars on hostState, one at a time (the notice controller). */
class h_2(val hostState: SnackbarHostState) {
    /** Shows notice (its text, or what it prints as) and returns when the snackbar is gone. */
    suspend fun show(notice: Any?) {
        hostState.showSnackbar((notice as? Notice)?.text ?: notice.toString())
    }
}
