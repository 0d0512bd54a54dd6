/*
 * Renders the password creation screen in Compose from a PasswordCreateContent and passes every
 * user action to caller-supplied callbacks. The typed passwords and their visibility toggles live
 * in local saveable state, and each edit is also reported upward. Rule checks, field validity and
 * the progress flag only come back in through state. PasswordCreateScreen builds the app bar, both
 * fields, the rule indicators and the generate button. It hands the lower part to
 * PasswordCreateBody, which picks the email hint, action button and agreement link by product type
 * and process type, while notices from the stream appear in a snackbar.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import android.view.ViewTreeObserver
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import buttons.FocusedTextAction
import events.NoticeStream
import layout.systemInsetsPadding
import markup.InlineClickableText
import ru.evtatia.sdk.auth.AuthConfig
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.ValidationView
import ru.evtatia.sdk.auth.utils.CollectNotices
import ru.evtatia.sdk.auth.utils.rememberNoticeHostState
import theme.AppTheme
import views.InfoView

@Composable
internal fun PasswordCreateScreen(
    state: PasswordCreateContent,
    notices: NoticeStream,
    isResetSessionSupported: Boolean,
    remoteConfig: RemoteConfig,
    processType: ProcessType,
    productType: Config.ProductType,
    onBack: () -> Unit,
    onFirstPasswordChanged: (String) -> Unit,
    onSecondPasswordChanged: (String) -> Unit,
    onShowPassword: () -> Unit,
    onGeneratePassword: (String) -> Unit,
    onActionClick: () -> Unit,
    onOffersClick: (Boolean) -> Unit
    ) {

    // The snackbar host is remembered once so it stays the same across recompositions. The notice
    // host wraps that same instance, so notices collected from the stream appear in the Scaffold's
    // snackbar slot below.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeHostState = rememberNoticeHostState(snackbarHostState)
    CollectNotices(notices) { notice -> noticeHostState.show(notice) }

    // Field text is seeded from state only on first composition, and rememberSaveable keeps it
    // across recreation, so later changes to state.firstPassword or state.secondPassword do not
    // replace what the fields show.
    val firstPassword = rememberSaveable { mutableStateOf(state.firstPassword) }
    val secondPassword = rememberSaveable { mutableStateOf(state.secondPassword) }
    // Both visibility toggles start hidden and survive recreation because they are saveable.
    val isFirstPasswordVisible = rememberSaveable { mutableStateOf(false) }
    val isSecondPasswordVisible = rememberSaveable { mutableStateOf(false) }
    // Plain remember, so this starts checked and returns to true after recreation. The same
    // MutableState is handed down to EmailConfirmationHint, which flips it.
    val isOffersChecked = remember { mutableStateOf(true) }

    Scaffold(
        modifier = Modifier.systemInsetsPadding(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        backgroundColor = AppTheme.colors.theme.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            // The local text is updated before the caller is told, so typing shows at once without
            // waiting for new state. The field is disabled during progress and marked as an error
            // when isValidFirstPassword is false.
            OutlinedTextField(
                value = firstPassword.value,
                onValueChange = {
                    firstPassword.value = it
                    onFirstPasswordChanged(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacingXLarge),
                enabled = !state.isProgress,
                isError = !state.isValidFirstPassword,
                visualTransformation = if (isFirstPasswordVisible.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    IconButton(onClick = {
                        isFirstPasswordVisible.value = !isFirstPasswordVisible.value
                        onShowPassword()
                    }) {
                        // The lock icon toggles masking, and only this first field also reports
                        // the toggle through onShowPassword.
                        Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                    }
                }
            )
            // Argument order is length, letters, numbers, matching the parameter order of
            // PasswordValidation.
            PasswordValidation(
                state.isValidLength,
                state.isValidLetters,
                state.isValidNumbersContains
            )
            // Works like the first field but reads isValidSecondPassword. Its lock toggle changes
            // only local visibility and calls no callback.
            OutlinedTextField(
                value = secondPassword.value,
                onValueChange = {
                    secondPassword.value = it
                    onSecondPasswordChanged(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacingXLarge),
                enabled = !state.isProgress,
                isError = !state.isValidSecondPassword,
                visualTransformation = if (isSecondPasswordVisible.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    IconButton(onClick = {
                        isSecondPasswordVisible.value = !isSecondPasswordVisible.value
                    }) {
                        Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                    }
                }
            )
            // Passes the current local text of the first field, not state.firstPassword, and is
            // disabled during progress.
            IconButton(
                onClick = { onGeneratePassword(firstPassword.value) },
                enabled = !state.isProgress
            ) {
                Icon(imageVector = Icons.Filled.Refresh, contentDescription = stringResource(R.string.ym_auth_password_generate))
            }
            // Draws only for the WEBBANKIR product, and its click always reports true to
            // onOffersClick.
            WebBankirButton(productType, !state.isProgress) { onOffersClick(true) }
            PasswordCreateBody(
                state = state,
                processType = processType,
                productType = productType,
                isOffersChecked = isOffersChecked,
                isResetSessionSupported = isResetSessionSupported,
                remoteConfig = remoteConfig,
                onActionClick = onActionClick,
                onOffersClick = onOffersClick
            )
        }
    }
}

/**
 * Lower section of the screen, laid out top to bottom as the optional email hint, the action
 * button and the optional agreement link.
 */
@Composable
internal fun PasswordCreateBody(
    state: PasswordCreateContent,
    processType: ProcessType,
    productType: Config.ProductType,
    isOffersChecked: MutableState<Boolean>,
    isResetSessionSupported: Boolean,
    remoteConfig: RemoteConfig,
    onActionClick: () -> Unit,
    onOffersClick: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(vertical = AppTheme.dimens.spacingXLarge)
            .fillMaxWidth()
    ) {
        // The hint needs both conditions. For example, a WEBBANKIR product never shows it whatever
        // the process, and CHANGE_PASSWORD never shows it whatever the product.
        if (productType != Config.ProductType.WEBBANKIR && processType != ProcessType.CHANGE_PASSWORD) {
            EmailConfirmationHint(
                state,
                isOffersChecked,
                onOffersClick
            )
        }
        // Disabled while state.isProgress is true, the same as the fields and the generate button.
        FocusedTextAction(
            text = stringResource(id = R.string.ym_auth_password_create_action),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.spacingXLarge),
            enabled = !state.isProgress,
            onClick = onActionClick
        )
        // The link is left out for CHANGE_PASSWORD and PASSWORD_RECOVERY, and any other process
        // type shows it.
        if (!setOf(
                ProcessType.CHANGE_PASSWORD,
                ProcessType.PASSWORD_RECOVERY
            ).contains(processType)
        ) {
            AgreementLink(
                text = if (isResetSessionSupported) {
                    remoteConfig.userWithEmailAgreementTitle
                } else {
                    remoteConfig.userAgreementTitle
                }
            )
        }
    }
}

/**
 * Emits nothing for any other product type. For WEBBANKIR it draws a text with the button role
 * whose click is ignored while enabled is false.
 */
@Composable
internal fun WebBankirButton(
    productType: Config.ProductType,
    enabled: Boolean,
    onOffersClick: () -> Unit
) {
    if (productType == Config.ProductType.WEBBANKIR) {
        Text(
            text = stringResource(id = R.string.ym_auth_password_create_offers),
            modifier = Modifier
                .padding(
                    start = AppTheme.dimens.spacingXLarge,
                    end = AppTheme.dimens.spacingXLarge,
                    top = AppTheme.dimens.spacingXLarge
                )
                .clickable(
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onOffersClick
                ),
            color = AppTheme.colors.theme.tint,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Draws three rule rows, each with its own test tag. The first row has a larger top gap to
 * separate it from the password field above.
 */
@Composable
internal fun PasswordValidation(
    isValidLength: Boolean,
    isValidLetters: Boolean,
    isValidNumbersContains: Boolean
) {
    ValidationView(
        modifier = Modifier
            .testTag("PasswordCreateScreen.validateLengthView")
            .padding(
                start = AppTheme.dimens.spacingXLarge,
                end = AppTheme.dimens.spacingXLarge,
                top = AppTheme.dimens.spacingXLarge
            ),
        text = stringResource(id = R.string.ym_auth_password_rule_length),
        isValid = isValidLength
    )
    ValidationView(
        modifier = Modifier
            .testTag("PasswordCreateScreen.validateCaseView")
            .padding(
                start = AppTheme.dimens.spacingXLarge,
                end = AppTheme.dimens.spacingXLarge,
                top = AppTheme.dimens.spacingLarge
            ),
        text = stringResource(id = R.string.ym_auth_password_rule_letters),
        isValid = isValidLetters
    )
    ValidationView(
        modifier = Modifier
            .testTag("PasswordCreateScreen.validateNumbersView")
            .padding(
                start = AppTheme.dimens.spacingXLarge,
                end = AppTheme.dimens.spacingXLarge,
                top = AppTheme.dimens.spacingLarge
            ),
        text = stringResource(id = R.string.ym_auth_password_rule_numbers),
        isValid = isValidNumbersContains
    )
}

@Composable
internal fun EmailConfirmationHint(
    state: PasswordCreateContent,
    isOffersChecked: MutableState<Boolean>,
    onOffersClick: (Boolean) -> Unit
) {
    // Despite its name, this holds whether the keyboard is visible, and the hint below is drawn
    // only while it is false.
    var isHintShown by remember { mutableStateOf(false) }
    val view = LocalView.current
    // Follows the soft keyboard: the hint is hidden while the keyboard is open
    DisposableEffect(view) {
        // Runs on every global layout pass and rereads the root insets. Missing insets give null,
        // and the == true comparison then treats the keyboard as closed.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            isHintShown = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener on dispose stops it from outliving the composition. Because the
        // effect is keyed on view, a new view drops the old listener and registers a fresh one.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    if (isHintShown.not()) {
        InfoView(
            modifier = Modifier
                .padding(
                    top = AppTheme.dimens.spacingNormal
                ),
            checked = isOffersChecked.value,
            text = stringResource(
                id = R.string.ym_auth_password_create_email_hint,
                AuthConfig.email.value
            ),
            infoViewTextStyle = AppTheme.typography.body.copy(
                color = AppTheme.colors.text.secondary
            ),
            enabled = !state.isProgress,
            onIconClicked = {
                isOffersChecked.value = !isOffersChecked.value
                onOffersClick(isOffersChecked.value)
            }
        )
    }
}

/**
 * Declared on ColumnScope so it can use align to centre itself horizontally in the parent Column.
 */
@Composable
internal fun ColumnScope.AgreementLink(
    text: String
) {
    // Top padding is applied before horizontal padding, and the text is passed through unchanged
    // from PasswordCreateBody.
    InlineClickableText(
        modifier = Modifier
            .testTag("PasswordCreateScreen.agreementLink")
            .padding(
                top = AppTheme.dimens.spacingXLarge
            )
            .padding(
                horizontal = AppTheme.dimens.spacingXLarge
            )
            .align(Alignment.CenterHorizontally),
        text = text,
        style = AppTheme.typography.bodySmall.copy(
            color = AppTheme.colors.text.secondary
        )
    )
}
