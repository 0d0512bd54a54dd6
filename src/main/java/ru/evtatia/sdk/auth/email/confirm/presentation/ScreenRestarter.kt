/*
 * Draws PhoneEnterScreen again with the view model, route, config, link status, helpers and
 * callback it captured.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.phone.enter.presentation.PhoneEnterScreen
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.auth.utils.InfoProvider
import tb.s_2

/** Composes PhoneEnterScreen again with the arguments it had, when its scope recomposes. */
class ScreenRestarter(
    val viewModel: s_2,
    val route: AuthRoute.PhoneEnter,
    val config: Config,
    val linkStatus: OauthResult.OauthLinkStatus?,
    val infoProvider: InfoProvider,
    val resultData: ResultData,
    val navigator: AuthNavigator,
    val showIdentificationInfo: () -> Unit,
    val changed: Int
) : o8.m_2 {
    /**
     * flags is not read; only the captured changed value goes on.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? {
        // The lowest bit of changed is set before it goes through R.d_2.U; for example, 0 becomes
        // 1 and 8 becomes 9.
        PhoneEnterScreen(
            viewModel, route, config, linkStatus, infoProvider, resultData, navigator, showIdentificationInfo,
            composer as Composer, R.d_2.U(changed or 1)
        )
        // Unit is returned because the drawing happens inside PhoneEnterScreen.
        return Unit
    }
}
