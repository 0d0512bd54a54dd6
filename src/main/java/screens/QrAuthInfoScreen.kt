/*
 * Builds an effect handler once per store and sends the store's effects to it on the main thread.
 * On first composition it starts loading the route's process and then draws the store's state.
 * Confirm, close, reload and back all turn into store actions.
 */
package screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import functions.ValueCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o8.callSuspend
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.QrAuthConfig
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoCloseAction
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoReloadAction
import ru.evtatia.sdk.auth.qrAuth.info.presentation.Content
import ru.evtatia.sdk.auth.qrAuth.info.presentation.InfoState
import ru.evtatia.sdk.auth.qrAuth.info.presentation.Loading
import ru.evtatia.sdk.auth.qrAuth.info.presentation.ProcessIdActionCallback
import ru.evtatia.sdk.auth.qrAuth.info.presentation.QrAuthInfoEffectHandler
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2

/**
 * The QR sign-in info screen on its store (the QrAuthInfo store): loads what asks to sign in by the
 * route's process, confirms or declines it; QrAuthInfoEffectHandler carries out the effects:
 * onFailure opens the failure screen, onContinue the success (on the main thread, as navigation asks).
 */
@Composable
fun QrAuthInfoScreen(viewModel: s_2, route: QrAuthRoute.AuthInfo, config: Config, onFailure: (Any?) -> Unit, onContinue: () -> Unit) {
    val context = LocalContext.current
    // The handler is remembered per viewModel, so it keeps the onFailure and onContinue passed at
    // that first composition. If the context is not an Activity, the handler gets null.
    val handler = remember(viewModel) {
        // Adapts onFailure to the callback type the handler takes, passing its argument through.
        val failure = object : ValueCallback {
            override fun invoke(p1: Any?): Any? = onFailure(p1)
        }
        QrAuthInfoEffectHandler(context as? Activity, failure, onContinue, route, config, context, null)
    }
    // Effects from viewModel.c are handled on Main.immediate, so they run at once when already on
    // the main thread.
    CollectEffects(viewModel.c) { withContext(Dispatchers.Main.immediate) { callSuspend(handler, it) } }
    // Runs once per viewModel with kind 1. The confirm button below uses kind 0.
    LaunchedEffect(viewModel) { ProcessIdActionCallback(viewModel, route, 1).invoke() }
    // Starts as Loading, and any value from viewModel.b that is not an InfoState also shows as
    // Loading.
    val state = collectState(viewModel.b, Loading as InfoState) { it as? InfoState ?: Loading }
    // Back sends the close action to the store instead of popping the screen.
    BackHandler { viewModel.e(QrAuthInfoCloseAction) }
    // A null qrAuthConfig falls back to a default QrAuthConfig.
    Scaffold { padding ->
        Content(
            padding, state, config.qrAuthConfig ?: QrAuthConfig(),
            { ProcessIdActionCallback(viewModel, route, 0).invoke() },
            { viewModel.e(QrAuthInfoCloseAction) },
            { viewModel.e(QrAuthInfoReloadAction) }
        )
    }
}
