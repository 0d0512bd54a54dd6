package ru.evtatia.sdk.auth.utils

import R.composed
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import o8.callSuspend

/** Parts of the kit's screens, in the compiled form that is handed the composer. */
object ScreenUtils {
    /**
     * Hands each notice that comes on notices to onNotice (a suspend lambda of the notice), one
     * after the other, while the screen is shown.
     */
    @JvmStatic
    fun collectNotices(notices: ReceiveChannel<Any?>, onNotice: o8.m_2, composer: Composer, changed: Int) = composed(composer) {
        LaunchedEffect(notices) {
            for (notice in notices) {
                callSuspend(onNotice, notice)
            }
        }
    }

    /**
     * The resend block of a code screen: while resendState (the seconds left until a new code may
     * be asked for) is above 0, the timerTextId text with those seconds; then a button with the
     * textId text that calls onResend, enabled as enabled says.
     */
    @JvmStatic
    fun resendCodeBlock(
        modifier: Modifier, textId: Int, timerTextId: Int, resendState: Int, enabled: Boolean, onResend: Function0<*>,
        composer: Composer, changed: Int
    ) = composed(composer) {
        if (resendState > 0) {
            Text(
                stringResource(timerTextId, resendState), modifier,
                color = ca.b_2.B().a.b, style = ca.b_2.D().k,
            )
        } else {
            TextButton(onClick = { onResend() }, modifier = modifier, enabled = enabled) {
                Text(stringResource(textId), style = ca.b_2.D().k)
            }
        }
    }
}
