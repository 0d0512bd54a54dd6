/*
 * Confirms the route's phone with a code. Each edit is sent to the store as a PhoneConfirmAction
 * carrying the code length, expiry and process. The store's states drive the field, the progress
 * indicator and the code text, while its one-off events set the error, finish the flow or go back.
 * On success the phone is written to resultData before the screen navigates to
 * AuthFinishingSuccess.
 */
@file:JvmName("PhoneConfirmRoute")

package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsAnalytics
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams
import ru.evtatia.sdk.auth.phone.confirm.Back
import ru.evtatia.sdk.auth.phone.confirm.Close
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmAction
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.RequestCode
import ru.evtatia.sdk.auth.phone.confirm.ShowError
import ru.evtatia.sdk.auth.phone.confirm.ShowSuccess
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.two_fa.EvtaTiaTwoFa
import servertime.ServerTimeRepository
import tb.s_2

/**
 * The code confirmation of the route's phone: the code is checked once whole, a failure is shown
 * and the code typed again, a new code may be asked for; on success the phone goes into resultData
 * and the kit goes on to its success. Its store is the PhoneConfirm one (AuthViewModelFactory case 10).
 */
@Composable
internal fun phoneConfirmRoute(
    route: AuthRoute.PhoneConfirm,
    repository: MultiPurposeHandler,
    serverTime: ServerTimeRepository,
    navigator: AuthNavigator,
    resultData: ResultData,
    message: (Throwable) -> String
) {
    // When no two-factor analytics logger is set, a no-op logger is used so the analytics object
    // always has one.
    val analytics = AcceptTermsAnalytics(EvtaTiaTwoFa.twoFaAnalyticsLogger ?: AnalyticsLogger { _, _ -> }, 0)
    val model: s_2 = viewModel(
        key = route.toString(), factory = AuthViewModelFactory(10, EmailConfirmParams(repository, serverTime), analytics)
    )
    var error by remember { mutableStateOf<String?>(null) }
    // Events are collected for as long as this model stays in the composition; ShowProgress,
    // HideProgress and any other value fall to else and do nothing.
    LaunchedEffect(model) {
        model.c.collect { event ->
            when (event) {
                is ShowError -> error = message(event.code)
                is ShowSuccess -> {
                    // The phone is stored before navigating, so the finishing screen can already
                    // read it.
                    resultData.phone = route.phone
                    navigator.navigate(AuthRoute.AuthFinishingSuccess(route.processId, route.processType))
                }
                is Close -> navigator.back()
                else -> Unit
            }
        }
    }
    // System back is sent to the store as Back rather than popping the navigator here; leaving
    // happens on a Close event.
    BackHandler { model.e(Back) }
    // The default PhoneConfirmFailed() has a null code and progress false, so the field starts
    // empty and enabled.
    val state = model.b.collectAsState(PhoneConfirmFailed()).value as PhoneConfirmFailed
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_code_title, route.phone), style = MaterialTheme.typography.h6)
        // A null code is shown as "". The expiry comes from the state once a new code was sent,
        // otherwise from the route; for example, after CodeSent sets expiresAt, later edits use
        // that time. requestId is always null from this screen.
        OutlinedTextField(
            value = state.code.orEmpty(),
            onValueChange = { code ->
                error = null
                model.e(PhoneConfirmAction(code, route.secretLength, state.expiresAt ?: route.expireAt.value, null, route.processId))
            },
            enabled = !state.progress,
            modifier = Modifier.testTag("code")
        )
        error?.let { Text(it, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error")) }
        if (state.progress) CircularProgressIndicator(Modifier.testTag("progress"))
        // This button is not disabled during progress.
        TextButton(onClick = { model.e(RequestCode(route.processId)) }) {
            Text(stringResource(R.string.ym_auth_resend_code))
        }
    }
}
