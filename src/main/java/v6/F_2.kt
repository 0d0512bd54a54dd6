package v6

import R.composed
import R.composedValue
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import nb.h_2

/** The notices of a screen, in the compiled form that is handed the composer. */
object F_2 {
    /** The notice controller of hostState, remembered while hostState stays the same. */
    @JvmStatic
    fun P(hostState: SnackbarHostState, composer: Composer): h_2 =
        composedValue(composer) { remember(hostState) { h_2(hostState) } }

    /**
     * The snackbar host that shows what controller puts on hostState, in the kit's colors. A null
     * modifier takes the default.
     */
    @JvmStatic
    fun d(hostState: SnackbarHostState, controller: h_2, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        composed(composer) {
            val colors = ca.b_2.B()
            SnackbarHost(hostState, modifier ?: Modifier) { data ->
                Snackbar(data, backgroundColor = colors.a.a, contentColor = colors.c.d)
            }
        }
}
