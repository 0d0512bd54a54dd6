package h3

import androidx.compose.runtime.Composer
import za.askToConfirm

object f_2 {
    /** Asks the user to confirm an action: onConfirm goes on, onDismiss stays. */
    @JvmStatic
    fun h(onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
        askToConfirm(1043385126, 2, onConfirm, onDismiss, composer, changed)
}
