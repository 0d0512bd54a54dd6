package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import functions.ValueCallback
import kotlinx.coroutines.channels.ReceiveChannel
import R.S
import R.composed
import R.d
import R.r
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType

/**
 * The phone entry's frame as PhoneEnterScreen calls it: a top bar (back, info), the messages as
 * snackbars, and the form (PhoneEnterScaffoldContent): onInput sends the number, onTextInput asks
 * for the country sheet, onAction leaves for another way to sign in.
 */
@Suppress("UNCHECKED_CAST")
fun PhoneEnterContent(
    state: PhoneEnterState,
    messages: ReceiveChannel<Any?>,
    config: Config,
    processType: ProcessType,
    linkStatus: OauthResult.OauthLinkStatus?,
    hasCountryCodes: Boolean,
    onBack: Function0<*>,
    onAction: Function0<*>,
    onInput: o8.j,
    onInfo: Function0<*>,
    onTextInput: o8.j,
    composer: Composer,
    changed: Int,
    defaults: Int
) = composed(composer) {
    val hostState = remember { SnackbarHostState() }
    val notices = remember(hostState) { nb.h_2(hostState) }
    LaunchedEffect(messages) { for (message in messages) notices.show(message) }
    val content = PhoneEnterScaffoldContent(state, config, processType, linkStatus, hasCountryCodes, onBack, onInput, onAction, onTextInput)
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { IconButton(onClick = { onBack() }) { Icon(Icons.Filled.ArrowBack, null) } },
                actions = { IconButton(onClick = { onInfo() }, Modifier.testTag("phoneInfo")) { Icon(Icons.Filled.Info, null) } }
            )
        },
        snackbarHost = PhoneEnterContentLambda(hostState, notices) as @Composable (SnackbarHostState) -> Unit,
        content = content as @Composable (PaddingValues) -> Unit
    )
}

/**
 * The phone form: the country's calling code (tapped, onSubmit asks for the country sheet when
 * enabled), the number (PhoneInputChangeListener keeps its digits and tells if it is whole), the
 * button that sends a whole number (onPhoneInput) and the way to sign in otherwise (onClose).
 */
fun PhoneEnterForm(
    state: PhoneEnterContentState,
    config: Config,
    processType: ProcessType,
    linkStatus: OauthResult.OauthLinkStatus?,
    enabled: Boolean,
    onBack: Function0<*>,
    onPhoneInput: o8.j,
    onClose: Function0<*>,
    onSubmit: o8.j,
    composer: Composer,
    changed: Int
) = composed(composer) {
    val number = remember(state.callingCode, state.isCountryChanged) { mutableStateOf(state.phone.orEmpty()) }
    val valid = remember(state.callingCode) { mutableStateOf(false) }
    val onChange = remember(state.callingCode) { PhoneInputChangeListener(processType, state, number, valid, 0) }
    LaunchedEffect(state.callingCode) { onChange(number.value) }
    val code = "+${state.callingCode.callingCode}"
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.ym_auth_phone_enter_title), style = MaterialTheme.typography.h6)
        Row {
            TextButton(onClick = { onSubmit(code) }, enabled = enabled, modifier = Modifier.testTag("countryCode")) { Text(code) }
            PhoneEnterInputs.inputField(
                "", number.value, Modifier.testTag("phone"), code, ' ', "", true,
                object : ValueCallback {
                    override fun invoke(value: Any?): Any? = onChange(value)
                },
                currentComposer, 0
            )
        }
        Button(onClick = { onPhoneInput(number.value) }, enabled = valid.value, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.ym_auth_continue))
        }
        TextButton(onClick = { onClose() }) { Text(stringResource(R.string.ym_auth_other_way)) }
    }
}

/** The phone entry's fields as the compiled screens call them. */
object PhoneEnterInputs {
    /**
     * A number field titled title, showing value, with hint as its placeholder; onChange takes what
     * is typed. separator and suffix are the number's formatting, which the field leaves to the
     * digits.
     */
    @JvmStatic
    fun inputField(
        title: String,
        value: String,
        modifier: Modifier,
        hint: String,
        separator: Char,
        suffix: String,
        enabled: Boolean,
        onChange: ValueCallback,
        composer: Composer,
        changed: Int
    ) {
        composer.S(-1157236592)
        composed(composer) {
            OutlinedTextField(
                value = value,
                onValueChange = { onChange(it) },
                modifier = modifier,
                enabled = enabled,
                label = title.takeIf { it.isNotEmpty() }?.let { { Text(it) } },
                placeholder = { Text(hint) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true
            )
        }
        composer.r()?.d = PhoneEnterInputContent(title, value, modifier, hint, separator, suffix, enabled, onChange, changed)
    }
}
