@file:JvmName("PhoneEnterScreens")

package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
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
import app.navigation.AcceptTermsState
import march.RuntimeResult
import remote.RemoteRepository
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.phone.enter.EnterContext
import ru.evtatia.sdk.auth.phone.enter.EnterFilled
import ru.evtatia.sdk.auth.phone.enter.EnterMessage
import ru.evtatia.sdk.auth.phone.enter.EnterProgress
import ru.evtatia.sdk.auth.phone.enter.EnterRetryable
import ru.evtatia.sdk.auth.phone.enter.EnterState
import ru.evtatia.sdk.auth.phone.enter.EnterSubmittable
import ru.evtatia.sdk.auth.phone.enter.PhoneChanged
import ru.evtatia.sdk.auth.phone.enter.Submit
import ru.evtatia.sdk.auth.phone.enter.impl.EnterReducer
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * The phone entry: takes a number of the route's first country (PhoneInputChangeListener keeps its
 * digits and tells if it is whole), sends it, and goes on to the code confirmation.
 */
@Composable
internal fun phoneEnterScreen(
    route: AuthRoute.PhoneEnter,
    repository: RemoteRepository,
    navigator: AuthNavigator,
    message: (Throwable) -> String
) {
    val model = viewModel(key = route.toString()) {
        RuntimeViewModel<EnterState, EnterMessage, Any>(RuntimeResult(emptyList(), EnterFilled(""))) { effects ->
            EnterReducer(AcceptTermsState(null) { e(it as EnterMessage) }, EnterContext(route), repository, effects)
        }
    }
    val callingCode = route.prefilledCountryCallingCode ?: route.countryCallingCodes.first()
    val number = remember { mutableStateOf("") }
    val valid = remember { mutableStateOf(false) }
    val onChange = remember {
        PhoneInputChangeListener(route.processType, PhoneEnterContentState(callingCode), number, valid, 0)
    }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(model) {
        model.c.collect { effect ->
            if (effect is AuthRoute) navigator.navigate(effect) else error = message(effect as Throwable)
        }
    }
    BackHandler(onBack = navigator::back)
    val state by model.b.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_phone_enter_title), style = MaterialTheme.typography.h6)
        OutlinedTextField(
            value = number.value,
            onValueChange = {
                onChange(it)
                error = null
                model.e(PhoneChanged("+${callingCode.callingCode}${number.value}", valid.value))
            },
            label = { Text("+${callingCode.callingCode}") },
            modifier = Modifier.testTag("phone")
        )
        error?.let { Text(it, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error")) }
        if (state is EnterProgress) CircularProgressIndicator(Modifier.testTag("progress"))
        Button(
            onClick = { model.e(Submit) },
            enabled = state is EnterSubmittable || state is EnterRetryable
        ) {
            Text(stringResource(R.string.ym_auth_continue))
        }
    }
}
