package ru.evtatia.sdk.auth.select.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.core.MultiPurposeHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.login.model.LoginProcessConfirmPhone
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter

/**
 * The choice among the accounts a login matches (SelectAccountScreen): the account tapped is sent
 * to the process (none for "Create account", a registration's new one), whose next step opens, or the refusal is shown.
 */
@Composable
internal fun selectAccountRoute(
    route: AuthRoute.SelectAccount,
    config: Config,
    repository: MultiPurposeHandler,
    router: AuthRouter,
    resultData: ResultData,
    message: (Throwable) -> String
) {
    val notices = remember { Channel<Any?>(Channel.UNLIMITED) }
    val scope = rememberCoroutineScope()
    BackHandler(onBack = router::back)
    fun choose(accountId: String?) = scope.launch {
        repository.chooseAccount(route.processId, accountId).fold({ process ->
            if (process is LoginProcessConfirmPhone) resultData.phone = process.phone
            router.openNextStep(process, route)
        }, { notices.send(message(it)) })
    }
    SelectAccountScreen(
        SelectState, notices, route.processType, config.productType, null, route.accounts, true, false,
        onBack = router::back,
        onCreateAccount = { choose(null) },
        onSelectAccount = { choose(it.id) }
    )
}
