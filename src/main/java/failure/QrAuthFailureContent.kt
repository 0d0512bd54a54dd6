package failure

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ScreenContent
import ru.evtatia.sdk.auth.phone.confirm.impl.ConfirmActionDispatcher
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureCloseAction
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureRetryAction
import ru.evtatia.sdk.auth.qrAuth.failure.presentation.QrFailureViewModel
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2

/**
 * The QR sign-in failure screen on its store: why the sign-in failed (ScreenContent 7); both
 * "Try again" (a new code is to be scanned) and back leave the kit, RESULT_CANCELED.
 */
@Composable
fun QrAuthFailureContent(viewModel: s_2, route: QrAuthRoute.AuthFailure) {
    val activity = LocalContext.current as Activity
    CollectEffects(viewModel.c) { activity.finish() }
    val state = collectState(viewModel.b, QrFailureViewModel(route.failure)) { ConfirmActionDispatcher(route, 4)(it) as QrFailureViewModel }
    BackHandler { viewModel.e(QrAuthFailureCloseAction) }
    Scaffold(content = ScreenContent({ viewModel.e(QrAuthFailureRetryAction) }, state, 7) as @Composable (PaddingValues) -> Unit)
}
