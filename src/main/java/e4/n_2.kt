package e4

import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composer
import androidx.viewbinding.ViewBindings
import R.composedValue
import za.askToConfirm

/** The view binding helpers and the screens' pieces under their short names. */
object n_2 {
    /** ViewBindings.findChildViewById: the child of view with the id, or null. */
    @JvmStatic
    fun <T : View> t(view: View, id: Int): T? = ViewBindings.findChildViewById(view, id)

    /** Asks the user to confirm an action: onConfirm goes on, onDismiss stays. */
    @JvmStatic
    fun i(onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
        askToConfirm(1998226540, 1, onConfirm, onDismiss, composer, changed)

    /** A launcher of contract's activity whose answer goes to onResult (rememberLauncherForActivityResult). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <I, O> K(contract: ActivityResultContract<I, O>, onResult: o8.j, composer: Composer) =
        composedValue(composer) { rememberLauncherForActivityResult(contract) { onResult(it) } }
}
