/*
 * Shows a spinner while the loading ViewModel runs, and reacts to each effect it emits. An OAuth
 * code effect is kept in saveable state and its url is opened in another activity. The activity
 * result then sends the redirect Uri back to the store as m_2, paired with that kept code, or
 * finishes the activity. An AuthProcess effect goes to the router, and every other effect is taken
 * as LoadingStarted and replaced by phone entry. A LoadingFailed state shows the message
 * callback's text and a retry that sends LoadAction again.
 */
package ru.evtatia.sdk.auth.loading.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.LocalContext
import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterOauthCode
import ru.evtatia.sdk.auth.loading.m_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import remote.RemoteRepository
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.loading.LoadAction
import ru.evtatia.sdk.auth.loading.LoadingFailed
import ru.evtatia.sdk.auth.loading.LoadingProgress
import ru.evtatia.sdk.auth.loading.LoadingState
import ru.evtatia.sdk.auth.loading.LoadingStarted
import ru.evtatia.sdk.auth.loading.impl.Dispatcher
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2

/**
 * The kit's start on the AuthLoading store (AuthViewModelFactory case 4): LoadingCheckSuspend sends
 * the load once, the started process's phone entry replaces this screen (for the config's social service, its page
 * opens and the OAuth code it hands back leads to the next step), a failure shows with a retry.
 */
@Composable
internal fun loadingRoute(
    route: AuthRoute.AuthLoading,
    config: Config,
    repository: RemoteRepository,
    router: AuthRouter,
    message: (Throwable) -> String
) {
    // The key is route.toString(), so each distinct AuthLoading route value gets its own ViewModel
    // instance. The factory, with its Dispatcher over the repository, is only used when no
    // ViewModel exists yet for that key.
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(Dispatcher(repository), config))
    // The code effect must outlive the round trip to the external page, because the result
    // callback needs it. rememberSaveable is used so the value can survive activity recreation
    // while that page is open.
    val pendingCode = rememberSaveable { mutableStateOf<LoginProcessEnterOauthCode?>(null) }
    // This is null when the composition's context is not an Activity; a failed result then
    // finishes nothing.
    val activity = LocalContext.current as? Activity
    // The page's answer (RouteActionHandler's kind 3): its redirect goes to the store once, anything else closes the kit
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data?.data
        // Only an OK result that carries a data Uri counts as the redirect. A cancel, or an OK
        // with no data, falls to the else branch.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // If no code is pending, for example on a second result, nothing is sent to the store.
            pendingCode.value?.let { store.e(m_2(it, data)) }
            // The pending code is cleared after use, so the same code is never sent twice.
            pendingCode.value = null
        } else {
            // finish() ends the hosting activity, not just this composable screen.
            activity?.finish()
        }
    }
    // Effects are dispatched by type. Order matters only in that the two specific types are
    // checked before the catch-all branch.
    CollectEffects(store.c) { effect ->
        when (effect) {
            is LoginProcessEnterOauthCode -> {
                // The code is stored before launching, because the launcher's result callback
                // reads it back.
                pendingCode.value = effect
                // ACTION_VIEW with the effect's url opens it in whichever activity handles that
                // intent; its result comes back to the launcher above.
                launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
            }
            is AuthProcess -> router.openProcess(effect, route)
            else -> {
                // Every effect that is neither a code nor an AuthProcess is cast to
                // LoadingStarted; an effect of any other type would throw ClassCastException here.
                val started = effect as LoadingStarted
                val process = started.process
                // The phone entry route is built from the started process's id, calling codes and
                // expiry, plus the process type. isAddedToBackStack = false is passed to the
                // router.
                router.navigate(AuthRoute.PhoneEnter(
                    process.processId, started.processType, process.countryCallingCodes, WrappedOffsetDateTime(process.expireAt),
                    isAddedToBackStack = false
                ))
            }
        }
    }
    // LoadingState serves as the initial value until the store emits, and the identity mapper
    // passes each state through unchanged.
    val state = collectState(store.b, LoadingState) { it }
    val loading = remember { mutableStateOf(false) }
    // This is reassigned on every recomposition, so loading always mirrors whether the current
    // state is LoadingProgress.
    loading.value = state == LoadingProgress
    // The effect is keyed on store, so LoadingCheckSuspend runs once per store instance rather
    // than on each recomposition.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(store, block = LoadingCheckSuspend(store, route, loading, null) as suspend CoroutineScope.() -> Unit)
    Column(Modifier.padding(16.dp)) {
        if (state is LoadingFailed) {
            Text(message(state.failure), color = MaterialTheme.colors.error, modifier = Modifier.testTag("error"))
            // Retry sends a fresh LoadAction carrying the route's isForcedRegistration flag.
            Button(onClick = { store.e(LoadAction(route.isForcedRegistration)) }) { Text(stringResource(R.string.sbpSdk_common_retry)) }
        } else {
            // Every state other than LoadingFailed shows the spinner, including the initial
            // LoadingState.
            CircularProgressIndicator(Modifier.testTag("progress"))
        }
    }
}
