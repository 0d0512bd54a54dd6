package za

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import R.S
import R.composed
import R.d
import R.r
import app.ui.ShowProcessDialog
import ru.evtatia.sdk.auth.R as AuthR
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.login.presentation.LoginScreenInvoker
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.InfoProvider

object d_2 {
    /** Throws the failure that a coroutine was resumed with (throwOnFailure). */
    @JvmStatic
    fun r0(result: Any?) = results.ResultChecks.throwIfFailure(result)

    /** Asks whether to leave the process of processType: onConfirm leaves, onClose stays. */
    @JvmStatic
    fun I(infoProvider: InfoProvider, processType: ProcessType, onConfirm: Function0<*>, onClose: Function0<*>, composer: Composer, changed: Int) =
        composed(composer) {
            ShowProcessDialog(ErrorMessageResolver(infoProvider.context), processType, { onConfirm() }, { onClose() })
        }

    /**
     * The notice that the password was changed and the user may sign in with the new one, which the
     * login entry shows when a recovery led to it; onConfirm and onDismiss close it.
     */
    @JvmStatic
    fun E(onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) {
        composer.S(-1350281453)
        composed(composer) { ConfirmDialog(AuthR.string.ym_auth_password_recovered_title, AuthR.string.ym_auth_password_recovered_text, AuthR.string.ym_auth_ok, null, onConfirm, onDismiss) }
        composer.r()?.d = LoginScreenInvoker(onConfirm, onDismiss, changed, 0)
    }
}

/**
 * Asks the user to confirm an action (onConfirm goes on, onDismiss stays), as the login invoker's
 * variant, which recomposes it, under the group key.
 */
internal fun askToConfirm(key: Int, variant: Int, onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) {
    composer.S(key)
    composed(composer) {
        ConfirmDialog(
            AuthR.string.ym_auth_confirm_title, AuthR.string.ym_auth_confirm_text, AuthR.string.ym_auth_confirm,
            AuthR.string.ym_auth_cancel, onConfirm, onDismiss
        )
    }
    composer.r()?.d = LoginScreenInvoker(onConfirm, onDismiss, changed, variant)
}

/** A dialog of a title, a text, a confirming button and, with dismissId, a dismissing one. */
@Composable
internal fun ConfirmDialog(titleId: Int, textId: Int, confirmId: Int, dismissId: Int?, onConfirm: Function0<*>, onDismiss: Function0<*>) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = { Text(stringResource(titleId)) },
        text = { Text(stringResource(textId)) },
        confirmButton = { TextButton(onClick = { onConfirm() }) { Text(stringResource(confirmId)) } },
        dismissButton = dismissId?.let { id -> { TextButton(onClick = { onDismiss() }) { Text(stringResource(id)) } } }
    )
}
