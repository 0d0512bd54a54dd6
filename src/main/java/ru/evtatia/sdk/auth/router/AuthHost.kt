package ru.evtatia.sdk.auth.router

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import remote.RemoteRepository
import ru.evtatia.sdk.auth.confirmationHelp.presentation.confirmationHelpScreen
import ru.evtatia.sdk.auth.email.confirm.presentation.emailConfirmRoute
import ru.evtatia.sdk.auth.email.enter.presentation.emailEnterRoute
import ru.evtatia.sdk.auth.login.presentation.loginRoute
import ru.evtatia.sdk.auth.password.create.presentation.passwordCreateRoute
import ru.evtatia.sdk.auth.password.enter.presentation.passwordEnterRoute
import ru.evtatia.sdk.auth.password.finish.presentation.passwordFinishRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.email.confirm.impl.ConfirmBusinessLogic
import ru.evtatia.sdk.auth.finishing.success.presentation.successRoute
import ru.evtatia.sdk.auth.phone.confirm.presentation.phoneConfirmRoute
import ru.evtatia.sdk.auth.phone.enter.presentation.phoneEnterRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import servertime.ServerTimeRepository

/**
 * The kit's route host: starts a process of the config's type, then shows the last route of the
 * back stack, beginning with the phone entry; the login entry, the email entry and confirmation and
 * the help are reached from there.
 */
@Composable
internal fun AuthHost(
    config: Config,
    repository: RemoteRepository,
    serverTime: ServerTimeRepository,
    resultData: ResultData,
    onSuccess: () -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val message: (Throwable) -> String = remember {
        val resolver = ErrorMessageResolver(context)
        val text: (Throwable) -> String = {
            (it as? Failure)?.let(resolver::getFailureMessage) ?: context.getString(R.string.ym_unknown_error)
        }
        text
    }
    var navigator by remember { mutableStateOf<AuthNavigator?>(null) }
    val router = remember(navigator) { navigator?.let { AuthRouter(it, onSuccess) } }
    var failure by remember { mutableStateOf<String?>(null) }
    var attempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(attempt) {
        repository.loginRequest(config.processType).fold(
            {
                val start = AuthRoute.PhoneEnter(
                    it.processId, config.processType, it.countryCallingCodes, WrappedOffsetDateTime(it.expireAt)
                )
                navigator = AuthNavigator(start, onClose)
            },
            { failure = message(it) }
        )
    }
    val logic = remember { ConfirmBusinessLogic(repository, serverTime) }
    when (val route = navigator?.routes?.last()) {
        is AuthRoute.PhoneEnter -> phoneEnterRoute(route, config, repository, serverTime, navigator!!, resultData)
        is AuthRoute.PhoneConfirm -> phoneConfirmRoute(route, logic, navigator!!, resultData, message)
        is AuthRoute.LoginEnter -> loginRoute(route, config, repository, router!!, resultData)
        is AuthRoute.EmailEnter -> emailEnterRoute(route, config, repository, router!!)
        is AuthRoute.EmailConfirm -> emailConfirmRoute(route, config, repository, serverTime, router!!, resultData) {
            val title = context.getString(R.string.ym_2fa_help_title)
            router.navigate(AuthRoute.ConfirmationHelp(title, context.getString(R.string.ym_2fa_help_email), true))
        }
        is AuthRoute.ConfirmationHelp -> {
            BackHandler(onBack = navigator!!::back)
            confirmationHelpScreen(route, navigator!!::back)
        }
        is AuthRoute.PasswordEnter -> passwordEnterRoute(route, repository, router!!, message)
        is AuthRoute.PasswordCreate -> passwordCreateRoute(route, config, repository, router!!, message)
        is AuthRoute.PasswordFinish -> passwordFinishRoute(route, router!!)
        is AuthRoute.AuthFinishingSuccess -> successRoute(route, repository, resultData, message, onSuccess, onClose)
        null -> Column(Modifier.padding(16.dp)) {
            val text = failure
            if (text == null) {
                CircularProgressIndicator(Modifier.testTag("progress"))
            } else {
                Text(text, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error"))
                Button(onClick = { failure = null; attempt++ }) { Text(stringResource(R.string.sbpSdk_common_retry)) }
            }
        }
        else -> Unit
    }
}
