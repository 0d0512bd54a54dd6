/*
 * Builds the passport screen's store and draws it. The EventSink kept in a viewModel keyed by the
 * route holds the state (Loading, Content or Error). It turns each action into a request through
 * SocialAccountService or RemoteRepository, a navigation on the router, or an effect for
 * handlePassportEffect. As soon as it is built, the store loads the profile and checks for a
 * change's success; logout, startChange and changeMessage each serve a single action.
 */
package ru.evtatia.sdk.auth.passport.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.first
import remote.RemoteRepository
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.EvtaTiaAuth
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountApi
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.passport.Content
import ru.evtatia.sdk.auth.passport.Error
import ru.evtatia.sdk.auth.passport.HandleAccountSuccess
import ru.evtatia.sdk.auth.passport.Loading
import ru.evtatia.sdk.auth.passport.PassportBackAction
import ru.evtatia.sdk.auth.passport.PassportProfileAction
import ru.evtatia.sdk.auth.passport.ShowSuccessMessage
import ru.evtatia.sdk.auth.passport.StartChangeFailed
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import social.SocialAccountService
import viewmodel.EventSink

/**
 * The passport of the signed in account (PassportContent): lists the social accounts bound to it,
 * binds one through its provider's sign-in and unbinds one; a logout ends the session in the
 * background (EvtaTiaAuth.logout) and closes the kit, a sign-in to another account starts anew. A
 * change of the phone, email or password starts its process with the user's token and opens its first
 * step; its success reopens the passport with the changed account (route.processType) and says what changed.
 */
@Composable
internal fun passportRoute(route: AuthRoute.PassportProfile, config: Config, repository: RemoteRepository, router: AuthRouter, resultData: ResultData) {
    val context = LocalContext.current
    // Keyed by route.toString(), so a route with other fields gets its own store while
    // recompositions reuse this one.
    val sink = viewModel(key = route.toString()) {
        val token = resultData.accessToken ?: ""
        val appContext = context.applicationContext
        val service = SocialAccountService(SocialAccountApi(config.apiHost, config.applicationUserAgent ?: ""), token)
        // Kept in the factory's closure between BindSocialAccount and BindResult, because the
        // provider's redirect carries only a code; it stays set after the bind.
        var binding: OauthServiceProvider? = null
        EventSink(Loading(route.account)) { action ->
            val account = (states.value as? Content)?.account ?: route.account
            when (action) {
                PassportProfileAction.Retry -> {
                    // Loading carries the account, so the screen can keep drawing it while
                    // fetchAccounts runs.
                    states.value = Loading(account)
                    states.value = service.fetchAccounts(account).fold({ Content(it) }, { Error(it as Failure) })
                }
                is PassportProfileAction.SwitchSocialAccount ->
                    effects.emit(if (action.enabled) PassportEffect.AskBind(action.provider) else PassportEffect.AskUnbind(action.provider))
                is PassportProfileAction.BindSocialAccount -> {
                    binding = action.provider
                    effects.emit(PassportEffect.OpenProviderSignIn(action.provider))
                }
                is PassportProfileAction.BindResult -> {
                    // With no code in the redirect or no provider remembered, nothing is sent and
                    // no error is shown.
                    val code = action.uri.getQueryParameter("code")
                    val provider = binding
                    if (code != null && provider != null) {
                        service.linkAccount(account, SocialAccountRequest(provider, code))
                            .fold({ states.value = Content(it); resultData.userAccountWasUpdated = true }, { failures.emit(it as Failure) })
                    }
                }
                is PassportProfileAction.UnbindSocialAccount -> service.unlinkAccount(action.provider).fold({
                    // Unlinking answers with the remaining social accounts, which replace those of
                    // the current account.
                    states.value = Content(account.copy(socialAccounts = it))
                    resultData.userAccountWasUpdated = true
                }, { failures.emit(it as Failure) })
                is PassportProfileAction.ChangeLogin -> router.navigate(AuthRoute.AuthLoading(isAddedToBackStack = false))
                // The sink itself is passed so that logout can emit LoggedOut once the backend
                // answers.
                PassportProfileAction.Logout -> logout(appContext, config, token, this)
                // Each change starts a process on the backend with the user's token. On success
                // startChange navigates; on failure it feeds StartChangeFailed back into this
                // sink.
                PassportProfileAction.ChangePhone -> startChange(repository, token, ProcessType.CHANGE_PHONE, router)
                PassportProfileAction.ChangeEmail -> startChange(repository, token, ProcessType.CHANGE_EMAIL, router)
                PassportProfileAction.ChangePassword -> startChange(repository, token, ProcessType.CHANGE_PASSWORD, router)
                is StartChangeFailed -> failures.emit(action.failure)
                is HandleAccountSuccess -> changeMessage(appContext, action)?.let {
                    resultData.userAccountWasUpdated = true
                    // Suspends until something collects effects, so the success message is not
                    // emitted before the screen listens.
                    effects.subscriptionCount.first { count -> count > 0 }
                    effects.emit(PassportEffect.ShowMessage(ShowSuccessMessage(it)))
                }
                PassportBackAction -> router.finish()
                else -> Unit
            }
        }.also {
            // Both run as soon as the store is built: the profile loads, and a route that came
            // back from a change shows its message.
            it.handle(PassportProfileAction.Retry)
            // changeMessage gives null for a processType that is not a change, so a plain opening
            // neither shows a message nor marks the account updated.
            it.handle(HandleAccountSuccess(route.account, route.processType))
        }
    }
    PassportContent(sink, route, config, RemoteConfig(), resultData, ErrorMessageResolver(context), router) {}
}

private suspend fun logout(context: Context, config: Config, token: String, sink: EventSink) {
    // If this call throws, LoggedOut is not emitted and the kit stays open.
    EvtaTiaAuth.logout(context.applicationContext, token, config.apiHost)
    sink.effects.emit(PassportEffect.LoggedOut)
}

// The change's first step: the new phone's or email's entry, or the new password
private suspend fun EventSink.startChange(repository: RemoteRepository, token: String, type: ProcessType, router: AuthRouter) =
    repository.startChange(type, token).fold({
        val expireAt = WrappedOffsetDateTime(it.expireAt)
        // The type picks the first step; any type other than a phone or email change opens the
        // password creation.
        router.navigate(when (type) {
            // Only the phone step gets the country calling codes from the backend's answer.
            ProcessType.CHANGE_PHONE -> AuthRoute.PhoneEnter(it.processId, type, it.countryCallingCodes, expireAt)
            ProcessType.CHANGE_EMAIL -> AuthRoute.EmailEnter(it.processId, type, expireAt)
            else -> AuthRoute.PasswordCreate(it.processId, type, expireAt)
        })
    }, { handle(StartChangeFailed(it as Failure)) })

/**
 * The phone and email messages quote the new value from the route's account; other process types
 * give null.
 */
private fun changeMessage(context: Context, success: HandleAccountSuccess): String? = when (success.processType) {
    ProcessType.CHANGE_PHONE -> context.getString(R.string.ym_auth_change_phone_success_title, success.account.phone)
    ProcessType.CHANGE_EMAIL -> context.getString(R.string.ym_auth_change_email_success_title, success.account.email)
    ProcessType.CHANGE_PASSWORD -> context.getString(R.string.ym_auth_password_recovered_title)
    else -> null
}
