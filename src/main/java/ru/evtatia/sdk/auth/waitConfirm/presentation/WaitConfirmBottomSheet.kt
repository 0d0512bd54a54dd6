package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import R.composed
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

/** A resend timer to show: a new code may be asked for from [timeToResend]. */
data class ResendTimerState(val timeToResend: WrappedOffsetDateTime)

/** What the phone entry screen's wait sheet shows: the time from which a new code may be asked for. */
data class WaitConfirmContent(val nextResendFrom: WrappedOffsetDateTime)

/**
 * A bottom sheet counting down the time left until a new code may be asked for, with a close
 * button; it runs onDismiss when closed and when the time has come.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResendTimerDialog(resendState: ResendTimerState, sheetState: SheetState, onDismiss: () -> Unit) {
    ConfirmationUtils.WaitConfirmBottomSheet(Estimation(resendState.timeToResend.value), sheetState, onDismiss)
}

/** The wait sheet as the compiled screens call it: ResendTimerDialog for content's time, closed by onHide. */
@OptIn(ExperimentalMaterial3Api::class)
fun WaitConfirmBottomSheet(
    content: WaitConfirmContent,
    sheetState: SheetState,
    onHide: Function0<*>,
    composer: Composer,
    changed: Int
) = composed(composer) {
    ResendTimerDialog(ResendTimerState(content.nextResendFrom), sheetState) { onHide() }
}
