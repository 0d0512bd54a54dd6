/*
 * Draws the nickname screen of a signed-in account over its ViewModel. Effects go to a
 * NicknameResultHandler that reports through notices and calls onDone. States are mapped to
 * Content, for the progress flag and for the nickname the Save button checks. Typing updates the
 * local text and forwards it through ConfirmActionMapper, and Save runs NicknameNavigationAction
 * with the access token from resultData.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ActionButtonContent
import ru.evtatia.sdk.auth.api.registrationV2.ResultMapper
import ru.evtatia.sdk.auth.email.confirm.presentation.ConfirmActionMapper
import ru.evtatia.sdk.auth.nickname.NicknameEffect
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2
import view.ViewHost

/**
 * The nickname of the signed in account, on the SetNickname store (AuthViewModelFactory case 6):
 * "Save" sends it with the access token; NicknameResultHandler ends the sign-in once it is set, or
 * shows the refusal. The info action opens the identification info; back leaves it unset.
 */
@Composable
internal fun nicknameRoute(
    route: AuthRoute.Nickname,
    repository: MultiPurposeHandler,
    router: AuthRouter,
    resultData: ResultData,
    onDone: () -> Unit
) {
    // The ViewModel is keyed by route.toString(), so each distinct Nickname route gets its own
    // instance.
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(6, repository, route))
    val context = LocalContext.current
    val notices = remember { ViewHost() }
    val handler = remember(store) {
        // The handler's two-argument callback ignores both arguments and just calls onDone.
        NicknameResultHandler(notices, resultData, { _, _ -> onDone() }, ErrorMessageResolver(context), context, route)
    }
    // Every effect is cast to NicknameEffect before it reaches the handler.
    CollectEffects(store.c) { handler.handle(it as NicknameEffect) }
    // Content(false, "") is shown until the store emits; each later state goes through
    // ResultMapper(25).
    val state = collectState(store.b, Content(false, "")) { ResultMapper(25)(it) as Content }
    val notice by notices.notice.collectAsState()
    // The field starts from the route's nickname, or is empty when the route has none.
    val nickname = remember { mutableStateOf(route.nickname.orEmpty()) }
    val onNickname = remember(store) { ConfirmActionMapper(store, 3) }
    // Remembered, so the same lambda instance is passed to the info button on every recomposition.
    val openInfo = remember { { router.navigate(AuthRoute.IdentificationInfo) } }
    // Back calls onDone directly, without sending anything to the store.
    BackHandler(onBack = onDone)
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            Text(stringResource(R.string.ym_nickname_title), Modifier.weight(1f), style = MaterialTheme.typography.h6)
            ActionButtonContent(7, openInfo).invoke(currentComposer, 0)
        }
        // Each edit stores the text, clears the shown error and forwards the text to the store.
        OutlinedTextField(
            value = nickname.value,
            onValueChange = {
                nickname.value = it
                notices.showMessage(null)
                onNickname(it)
            },
            label = { Text(stringResource(R.string.ym_nickname_hint)) },
            enabled = !state.isProgress,
            modifier = Modifier.testTag("nickname")
        )
        notice?.let { Text(it.text, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error")) }
        // The spinner follows only the store's progress flag.
        if (state.isProgress) CircularProgressIndicator(Modifier.testTag("progress"))
        // Enablement reads the store's nickname, not the local field, so the button follows what
        // has reached the store.
        Button(
            onClick = NicknameNavigationAction(store, resultData.accessToken, 0)::invoke,
            enabled = state.nickname.isNotBlank() && !state.isProgress
        ) { Text(stringResource(R.string.ym_nickname_save)) }
    }
}
