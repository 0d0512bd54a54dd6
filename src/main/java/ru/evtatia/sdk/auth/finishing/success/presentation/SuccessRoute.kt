/*
 * Drives the success screen from a RuntimeViewModel running SuccessReducer. On first composition
 * it sends LoadAcquire, then forwards every effect to a SuccessEffectHandler, which calls finish
 * once a token and an account arrive. The drawn state can be hidden behind loading through
 * showError until the next state comes.
 */
@file:JvmName("SuccessRoute")

package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import march.RuntimeResult
import remote.RemoteRepository
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessAction
import ru.evtatia.sdk.auth.finishing.success.LoadAccount
import ru.evtatia.sdk.auth.finishing.success.LoadAcquire
import ru.evtatia.sdk.auth.finishing.success.SuccessEffect
import ru.evtatia.sdk.auth.finishing.success.impl.SuccessReducer
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * The kit's success: acquires the process's access token and its account into resultData and
 * finishes (or opens the passport when openPassport), opens what SuccessEffectHandler is told to,
 * or shows the failure with a retry or closing.
 */
@Composable
internal fun successRoute(
    route: AuthRoute.AuthFinishingSuccess,
    repository: RemoteRepository,
    router: AuthRouter,
    resultData: ResultData,
    message: (Throwable) -> String,
    onSuccess: () -> Unit,
    onClose: () -> Unit,
    openPassport: Boolean = false
) {
    // Keyed by route.toString(), so the same route reuses its model and its run is not restarted.
    val model = viewModel(key = route.toString()) {
        // Starts in LoadingState with no commands; nothing loads until LoadAcquire is sent below.
        RuntimeViewModel<State, AuthFinishingSuccessAction, SuccessEffect>(RuntimeResult(emptyList(), LoadingState)) {
            SuccessReducer(repository, message, it)
        }
    }
    val showError = remember { mutableStateOf(true) }
    LaunchedEffect(model) {
        // Sent once per model, before effects start being collected.
        model.e(LoadAcquire(route.processType, route.processId))
        // Stores the token and keeps the old phone when the account has none. It then opens the
        // nickname screen first if one is required, else the passport profile when openPassport is
        // set, else calls onSuccess. Both screens are opened with isAddedToBackStack = false.
        val finish = { token: String, account: UserAccount ->
            resultData.accessToken = token
            resultData.phone = account.phone ?: resultData.phone
            // An account that the backend asks a nickname of sets it before the kit finishes
            if (account.nicknameRequired) router.navigate(AuthRoute.Nickname(isAddedToBackStack = false))
            else if (openPassport) router.navigate(AuthRoute.PassportProfile(account, route.processType, isAddedToBackStack = false)) else onSuccess()
        }
        @Suppress("UNCHECKED_CAST")
        val handler = SuccessEffectHandler(router, route, finish, null) as suspend (SuccessEffect) -> Unit
        // Code placed after collect runs only once the effect flow ends.
        model.c.collect { handler(it) }
    }
    val state by model.b.collectAsState()
    // Every new state sets showError back to true, so a state hidden through showError is shown
    // once the next one arrives.
    LaunchedEffect(state) { showError.value = true }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_success_title), style = MaterialTheme.typography.h6)
        // With showError false, LoadingState is drawn in place of the real state. An ErrorAccount
        // retries only the account fetch, using its kept token; any other state gets
        // DismissSuccessAction.
        SuccessStateContent(
            PaddingValues(0.dp),
            if (showError.value) state else LoadingState,
            onPrimaryClick = {},
            onSecondaryClick = {},
            onRetryClick = (state as? ErrorAccount)?.let { { model.e(LoadAccount(it.accessToken)) } }
                ?: DismissSuccessAction(model, route, showError),
            onErrorSecondaryClick = onClose
        )
    }
}
