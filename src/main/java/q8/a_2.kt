package q8

import androidx.compose.runtime.Composer
import za.askToConfirm

object a_2 {
    /** Asks the user to confirm an action: onConfirm goes on, onDismiss stays. */
    @JvmStatic
    fun e(onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
        askToConfirm(-1766305427, 3, onConfirm, onDismiss, composer, changed)
}
