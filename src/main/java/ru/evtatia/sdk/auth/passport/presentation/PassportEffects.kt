/*
 * Carries out the passport screen's one-off effects and maps its state for drawing. The EventSink
 * built in passportRoute emits PassportEffect values, and handlePassportEffect turns each one into
 * one of four things: a change of a MutableState holder that opens a dialog, a launch of the
 * provider's sign-in, the kit's closing, or a notice. Results of launched activities come back
 * through onBindAccountResult and onChangeAccountResult, which feed actions into the same
 * EventSink. toUiState reduces a PassportResult to the account, loading flag and error text that
 * the screen draws.
 */
package ru.evtatia.sdk.auth.passport.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.passport.Content
import ru.evtatia.sdk.auth.passport.Error
import ru.evtatia.sdk.auth.passport.Loading
import ru.evtatia.sdk.auth.passport.PassportProfileAction
import ru.evtatia.sdk.auth.passport.PassportResult
import ru.evtatia.sdk.auth.passport.ShowSuccessMessage
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ActionsSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.FormSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.InfoSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ProfileSheetData
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import viewmodel.EventSink

/** What the passport screen does once: a dialog to open, the provider's sign-in, leaving after a logout, or a message to show. */
sealed interface PassportEffect {
    /**
     * Handled by setting bindProvider, so the screen asks first; only a confirmed
     * BindSocialAccount opens the sign-in.
     */
    data class AskBind(val provider: OauthServiceProvider) : PassportEffect
    data class AskUnbind(val provider: OauthServiceProvider) : PassportEffect
    /**
     * Launches a VIEW intent on the API host's oauth path for the provider. trimEnd drops trailing
     * slashes, so an apiHost ending in "/" still gives a single slash before "oauth". The answer
     * arrives in onBindAccountResult.
     */
    data class OpenProviderSignIn(val provider: OauthServiceProvider) : PassportEffect
    data object AskLogout : PassportEffect
    /**
     * Emitted by logout only after the backend call returns.
     */
    data object LoggedOut : PassportEffect
    data class ShowMessage(val message: ShowSuccessMessage) : PassportEffect
}

/** The passport as drawn: the account (null before it loads), whether it loads, and the error text. */
data class PassportUiState(val account: UserAccount?, val loading: Boolean, val error: String?)

/**
 * The screen starts with no account, loading and no error, so it shows progress before the first
 * fetch ends.
 */
val InitialPassportUiState = PassportUiState(null, true, null)

/**
 * Loading keeps the account it carries, so a retry over loaded content can keep drawing it. An
 * Error drops the account and shows the resolver's text, and any other PassportResult counts as
 * loading with no account.
 */
internal fun PassportResult.toUiState(resolver: ErrorMessageResolver, resultData: ResultData) = when (this) {
    is Loading -> PassportUiState(account, true, null)
    is Content -> PassportUiState(account, false, null)
    is Error -> PassportUiState(null, false, resolver.getFailureMessage(failure))
    else -> PassportUiState(null, true, null)
}

/** Opens what effect asks for through the screen's holders and launchers. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun handlePassportEffect(
    effect: PassportEffect,
    notices: MutableSharedFlow<String>,
    config: Config,
    context: Context,
    errorMessageResolver: ErrorMessageResolver,
    authRouter: AuthRouter,
    profile: AuthRoute.PassportProfile,
    onChangeName: (String) -> Unit,
    profileSheet: MutableState<ProfileSheetData?>,
    actionsSheet: MutableState<ActionsSheetData?>,
    infoSheet: MutableState<InfoSheetData?>,
    formSheet: MutableState<FormSheetData?>,
    showLogoutDialog: MutableState<Boolean>,
    showDeleteAccountDialog: MutableState<Boolean>,
    showRevokeSessionsDialog: MutableState<Boolean>,
    unbindProvider: MutableState<OauthServiceProvider?>,
    bindProvider: MutableState<OauthServiceProvider?>,
    activity: Activity?,
    resultData: ResultData,
    confirmAction: EventSink,
    remoteConfig: RemoteConfig,
    bindAccountLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    changeAccountLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    confirmLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    when (effect) {
        is PassportEffect.AskBind -> bindProvider.value = effect.provider
        is PassportEffect.AskUnbind -> unbindProvider.value = effect.provider
        is PassportEffect.OpenProviderSignIn -> bindAccountLauncher.launch(
            Intent(Intent.ACTION_VIEW, Uri.parse(config.apiHost.trimEnd('/') + "/oauth/" + effect.provider.name))
        )
        PassportEffect.AskLogout -> showLogoutDialog.value = true
        // The token is cleared before the router closes, so whatever reads resultData after the
        // kit closes finds none.
        PassportEffect.LoggedOut -> {
            resultData.accessToken = null
            authRouter.close()
        }
        is PassportEffect.ShowMessage -> notices.emit(effect.message.message)
    }
}

/**
 * Builds its own ErrorMessageResolver from context for each failure and emits the text to the same
 * notices flow that ShowMessage uses.
 */
internal suspend fun showFailure(notices: MutableSharedFlow<String>, context: Context, failure: Failure) =
    notices.emit(ErrorMessageResolver(context).getFailureMessage(failure))

/** The provider's sign-in came back: its redirect (the result's data) carries the OAuth code. */
@Suppress("UNUSED_PARAMETER")
internal fun onBindAccountResult(confirmAction: EventSink, context: Context, result: ActivityResult) {
    // The returned Intent's data is the redirect Uri; a result without an Intent gives null.
    val uri = result.data?.data
    // A cancelled sign-in, or one with no redirect, sends nothing, so the profile stays as it was.
    if (result.resultCode == Activity.RESULT_OK && uri != null) confirmAction.handle(PassportProfileAction.BindResult(uri))
}

/** A change made in another process of the kit: the profile loads again. */
@Suppress("UNUSED_PARAMETER")
internal fun onChangeAccountResult(context: Context, confirmAction: EventSink, result: ActivityResult) {
    // Only a successful result reloads the profile; any other result leaves it as shown.
    if (result.resultCode == Activity.RESULT_OK) confirmAction.handle(PassportProfileAction.Retry)
}
