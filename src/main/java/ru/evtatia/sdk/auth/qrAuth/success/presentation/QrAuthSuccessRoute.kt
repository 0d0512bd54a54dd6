/*
 * Shows the QR success screen on a store built by m0_2(5) under the key "QrAuthSuccess". The close
 * button and system back both send QrAuthSuccessCloseAction, and each effect the store emits ends
 * the activity with RESULT_OK.
 */
package ru.evtatia.sdk.auth.qrAuth.success.presentation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.m0_2
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.evtatia.sdk.auth.QrAuthConfig
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ScreenContent
import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccessCloseAction
import ru.evtatia.sdk.auth.utils.CollectEffects
import tb.s_2

/** The QR sign-in success screen on the QrAuthSuccess store (ScreenContent 8): closing leaves the kit, RESULT_OK. */
@Composable
internal fun qrAuthSuccessRoute(config: QrAuthConfig?) {
    // The cast throws when this composable is hosted outside an Activity context.
    val activity = LocalContext.current as Activity
    val store: s_2 = viewModel(key = "QrAuthSuccess", factory = m0_2(5))
    CollectEffects(store.c) {
        // setResult must come before finish for the caller to receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
    BackHandler { store.e(QrAuthSuccessCloseAction) }
    Scaffold(content = ScreenContent({ store.e(QrAuthSuccessCloseAction) }, config, 8) as @Composable (PaddingValues) -> Unit)
}
