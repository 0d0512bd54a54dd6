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
import ru.evtatia.sdk.auth.finishing.success.Acquired
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessAction
import ru.evtatia.sdk.auth.finishing.success.LoadAcquire
import ru.evtatia.sdk.auth.finishing.success.impl.SuccessReducer
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * The kit's success: acquires the process's access token into resultData and finishes, or shows the
 * failure with a retry or closing.
 */
@Composable
internal fun successRoute(
    route: AuthRoute.AuthFinishingSuccess,
    repository: RemoteRepository,
    resultData: ResultData,
    message: (Throwable) -> String,
    onSuccess: () -> Unit,
    onClose: () -> Unit
) {
    val model = viewModel(key = route.toString()) {
        RuntimeViewModel<State, AuthFinishingSuccessAction, Acquired>(RuntimeResult(emptyList(), LoadingState)) {
            SuccessReducer(repository, message, it)
        }
    }
    val showError = remember { mutableStateOf(true) }
    LaunchedEffect(model) {
        model.e(LoadAcquire(route.processType, route.processId))
        model.c.collect {
            resultData.accessToken = it.accessToken
            onSuccess()
        }
    }
    val state by model.b.collectAsState()
    LaunchedEffect(state) { showError.value = true }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_success_title), style = MaterialTheme.typography.h6)
        SuccessStateContent(
            PaddingValues(0.dp),
            if (showError.value) state else LoadingState,
            onPrimaryClick = {},
            onSecondaryClick = {},
            onRetryClick = DismissSuccessAction(model, route, showError),
            onErrorSecondaryClick = onClose
        )
    }
}
