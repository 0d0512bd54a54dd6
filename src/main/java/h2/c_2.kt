/*
 * Handles a pick from the country sheet. It starts hiding the sheet in scope and clears the shown
 * flag once that job ends. The chosen country goes to the store right away.
 */
package h2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.enter.CountryChanged
import tb.s_2

/** The country sheet's choice (kind 2): hides the sheet and sends the store the country chosen. */
@OptIn(ExperimentalMaterial3Api::class)
class c_2(
    val sheetState: SheetState,
    val scope: CoroutineScope,
    val store: s_2,
    val shown: MutableState<Boolean>,
    val kind: Int
) : o8.j {
    override fun invoke(country: Any?): Any? {
        // invokeOnCompletion also runs if the hide is cancelled, so shown still ends up false.
        scope.launch { sheetState.hide() }.invokeOnCompletion { shown.value = false }
        // The store gets the country without waiting for the hide to finish; a value that is not a
        // CountryCallingCode throws ClassCastException.
        return store.e(CountryChanged(country as CountryCallingCode))
    }
}
