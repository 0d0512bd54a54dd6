/*
 * Closes the country sheet without a choice. The hide runs as a coroutine in scope, and the shown
 * flag clears only after that job ends.
 */
package i3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tb.s_2

/** Closes the country sheet without a choice (kind 2). */
@OptIn(ExperimentalMaterial3Api::class)
class n_2(
    val sheetState: SheetState,
    val scope: CoroutineScope,
    val store: s_2,
    val shown: MutableState<Boolean>,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // The completion handler also runs on cancellation, so shown never stays true after a
        // dismiss.
        scope.launch { sheetState.hide() }.invokeOnCompletion { shown.value = false }
        return Unit
    }
}
