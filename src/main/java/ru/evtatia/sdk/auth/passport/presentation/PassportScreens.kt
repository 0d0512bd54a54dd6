/*
 * Builds the passport profile screen in Compose and connects it to an EventSink. Taps on the
 * screen become PassportProfileAction calls, and each effect the sink emits goes to
 * handlePassportEffect. That handler receives every sheet, dialog and provider state holder plus
 * the three activity launchers, so an effect can open any of them. Failures become text notices on
 * a shared flow read by the screen and the form sheet. Each overlay is shown while its state is
 * non-null or true and is cleared on dismiss, and leaving the screen always goes through
 * finishWithUserAccount.
 */
package ru.evtatia.sdk.auth.passport.presentation

import alerts.UnbindSocialAccountDialog
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import components.DeleteAccountDialog
import components.PassportBackHandler
import composables.LogoutDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import panels.ActionsSheet
import popups.InfoSheet
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.passport.Content
import ru.evtatia.sdk.auth.passport.PassportBackAction
import ru.evtatia.sdk.auth.passport.PassportProfileAction
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ActionsSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.FormSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.FormSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.InfoSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ProfileSheetData
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.collectState
import ru.evtatia.sdk.kassa.payments.api.SocialAccountDialog
import screen.PassportProfileScreen
import sheets.ProfileSheet
import viewmodel.EventSink
import widgets.RevokeSessionsDialog

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PassportContent(
    confirmAction: EventSink,
    profile: AuthRoute.PassportProfile,
    config: Config,
    remoteConfig: RemoteConfig,
    resultData: ResultData,
    errorMessageResolver: ErrorMessageResolver,
    authRouter: AuthRouter,
    onChangeName: (String) -> Unit
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; finishWithUserAccount then does nothing on close
    // or back.
    val activity = LocalContext.current as? Activity
    // A MutableSharedFlow built with no arguments keeps no replay, so a notice emitted while
    // nothing collects it is lost.
    val notices = remember { MutableSharedFlow<String>() }
    // Passed into ChangeLogin so the sink knows whether the login being changed is an email.
    val isEmail = config.processType == Config.ProcessType.EMAIL

    // Launchers are registered on every composition, so effects can start any of them later; each
    // result is forwarded to its own handler.
    val bindAccountLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onBindAccountResult(confirmAction, context, result)
    }
    val changeAccountLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onChangeAccountResult(context, confirmAction, result)
    }
    // The raw ActivityResult goes to the sink unchanged, and the sink decides what it means.
    val confirmLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        confirmAction.handle(PassportProfileAction.ConfirmResult(result))
    }

    // Sheet content doubles as visibility: a non-null value shows that sheet.
    val profileSheet = remember { mutableStateOf<ProfileSheetData?>(null) }
    val actionsSheet = remember { mutableStateOf<ActionsSheetData?>(null) }
    val infoSheet = remember { mutableStateOf<InfoSheetData?>(null) }
    val formSheet = remember { mutableStateOf<FormSheetData?>(null) }
    // Each sheet has its own state, so hiding one animates only that sheet.
    val profileSheetState = rememberModalBottomSheetState()
    val actionsSheetState = rememberModalBottomSheetState()
    val infoSheetState = rememberModalBottomSheetState()
    val formSheetState = rememberModalBottomSheetState()

    // The dialog flags use rememberSaveable and survive activity recreation, unlike sheet content
    // and the provider dialogs, which use plain remember and reset.
    val showLogoutDialog = rememberSaveable { mutableStateOf(false) }
    val showDeleteAccountDialog = rememberSaveable { mutableStateOf(false) }
    val showRevokeSessionsDialog = rememberSaveable { mutableStateOf(false) }

    // A non-null provider shows the unbind or bind confirmation for that provider.
    val unbindProvider = remember { mutableStateOf<OauthServiceProvider?>(null) }
    val bindProvider = remember { mutableStateOf<OauthServiceProvider?>(null) }
    val scope = rememberCoroutineScope()

    CollectEffects(confirmAction.effects) { effect ->
        handlePassportEffect(
            effect,
            notices,
            config,
            context,
            errorMessageResolver,
            authRouter,
            profile,
            onChangeName,
            profileSheet,
            actionsSheet,
            infoSheet,
            formSheet,
            showLogoutDialog,
            showDeleteAccountDialog,
            showRevokeSessionsDialog,
            unbindProvider,
            bindProvider,
            activity,
            resultData,
            confirmAction,
            remoteConfig,
            bindAccountLauncher,
            changeAccountLauncher,
            confirmLauncher
        )
    }
    // Failures are collected separately from effects and only ever produce a notice.
    CollectEffects(confirmAction.failures) { failure ->
        showFailure(notices, context, failure)
    }

    // InitialPassportUiState is shown until the sink emits; after that, each state is mapped
    // through toUiState with resultData.
    val uiState = collectState(confirmAction.states, InitialPassportUiState) { state ->
        state.toUiState(errorMessageResolver, resultData)
    }

    val availableSocialAccounts = config.availableSocialAccounts

    // Callbacks are passed by position, so their order must match the screen's parameters. The
    // last one puts AskLogout straight into the effects flow instead of calling handle, so logout
    // goes through the same effect handler.
    PassportProfileScreen(
        uiState,
        notices,
        availableSocialAccounts,
        { confirmAction.handle(PassportProfileAction.ChangePhone) },
        { confirmAction.handle(PassportProfileAction.ChangeEmail) },
        { confirmAction.handle(PassportProfileAction.ChangePassword) },
        { confirmAction.handle(PassportProfileAction.Retry) },
        { finishWithUserAccount(activity, resultData, profile, confirmAction) },
        { provider, enabled -> confirmAction.handle(PassportProfileAction.SwitchSocialAccount(provider, enabled)) },
        { confirmAction.handle(PassportProfileAction.ChangeLogin(isEmail, config)) },
        { confirmAction.effects.tryEmit(PassportEffect.AskLogout) }
    )

    // Each sheet hides itself first and clears its content once the animation ends
    profileSheet.value?.let { sheet ->
        ProfileSheet(sheet, profileSheetState) {
            // invokeOnCompletion runs whether hide finishes or is cancelled, so the content is
            // cleared in both cases.
            scope.launch { profileSheetState.hide() }.invokeOnCompletion { profileSheet.value = null }
        }
    }
    actionsSheet.value?.let { sheet ->
        ActionsSheet(sheet, actionsSheetState) {
            scope.launch { actionsSheetState.hide() }.invokeOnCompletion { actionsSheet.value = null }
        }
    }
    infoSheet.value?.let { sheet ->
        InfoSheet(sheet, infoSheetState) {
            scope.launch { infoSheetState.hide() }.invokeOnCompletion { infoSheet.value = null }
        }
    }
    formSheet.value?.let { sheet ->
        FormSheet(sheet, formSheetState, notices) {
            // The form sheet also gets the notices flow, so messages can appear while it is open.
            scope.launch { formSheetState.hide() }.invokeOnCompletion { formSheet.value = null }
        }
    }

    // Confirming only sends the action; only the dismiss callback resets the flag here.
    if (showLogoutDialog.value) {
        LogoutDialog(
            { confirmAction.handle(PassportProfileAction.Logout) },
            { showLogoutDialog.value = false }
        )
    }
    if (showDeleteAccountDialog.value) {
        DeleteAccountDialog(
            { confirmAction.handle(PassportProfileAction.DeleteAccount) },
            { showDeleteAccountDialog.value = false }
        )
    }
    if (showRevokeSessionsDialog.value) {
        RevokeSessionsDialog(
            { confirmAction.handle(PassportProfileAction.RevokeSessions) },
            { showRevokeSessionsDialog.value = false }
        )
    }

    unbindProvider.value?.let { provider ->
        // The remote text replaces the default one only for Sber
        val message = if (provider == OauthServiceProvider.SBER && remoteConfig.sberIdUnboundDialogText != null) {
            remoteConfig.sberIdUnboundDialogText
        } else {
            // The default message inserts the service name that the resolver gives for the
            // provider.
            stringResource(R.string.ym_auth_passport_unbind_text, errorMessageResolver.getServiceName(provider))
        }
        UnbindSocialAccountDialog(
            message,
            { confirmAction.handle(PassportProfileAction.UnbindSocialAccount(provider)) },
            { unbindProvider.value = null }
        )
    }
    // Confirming sends BindSocialAccount for the same provider; dismissing clears the state, which
    // removes the dialog.
    bindProvider.value?.let { provider ->
        SocialAccountDialog(
            provider,
            { confirmAction.handle(PassportProfileAction.BindSocialAccount(provider)) },
            { bindProvider.value = null }
        )
    }

    // System back takes the same path as the screen's close callback.
    PassportBackHandler({ finishWithUserAccount(activity, resultData, profile, confirmAction) }, false)
}

/**
 * Either returns the account to the calling activity or lets the sink handle back navigation,
 * depending on whether the account changed.
 */
fun finishWithUserAccount(
    activity: Activity?,
    resultData: ResultData,
    profile: AuthRoute.PassportProfile,
    confirmAction: EventSink
) {
    // Without an activity, neither result nor back action is sent.
    if (activity != null) {
        if (resultData.userAccountWasUpdated) {
            // The account comes from the current Content state when there is one. If the state is
            // anything else, such as before loading ends, it falls back to the account that came
            // with the route.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("userAccount", (confirmAction.states.value as? Content)?.account ?: profile.account))
            activity.finish()
            return
        }
        // Reached only when nothing was updated, so no result is set and the sink handles going
        // back.
        confirmAction.handle(PassportBackAction)
    }
}
