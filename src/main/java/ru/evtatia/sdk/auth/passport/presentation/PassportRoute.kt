package ru.evtatia.sdk.auth.passport.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.EvtaTiaAuth
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountApi
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.passport.Content
import ru.evtatia.sdk.auth.passport.Error
import ru.evtatia.sdk.auth.passport.Loading
import ru.evtatia.sdk.auth.passport.PassportBackAction
import ru.evtatia.sdk.auth.passport.PassportProfileAction
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import social.SocialAccountService
import viewmodel.EventSink

/**
 * The passport of the signed in account (PassportContent): lists the social accounts bound to it,
 * binds one through its provider's sign-in and unbinds one; a logout ends the session in the
 * background (EvtaTiaAuth.logout) and closes the kit.
 */
@Composable
internal fun passportRoute(route: AuthRoute.PassportProfile, config: Config, router: AuthRouter, resultData: ResultData) {
    val context = LocalContext.current
    val sink = viewModel(key = route.toString()) {
        val token = resultData.accessToken ?: ""
        val service = SocialAccountService(SocialAccountApi(config.apiHost, config.applicationUserAgent ?: ""), token)
        var binding: OauthServiceProvider? = null
        EventSink(Loading(route.account)) { action ->
            val account = (states.value as? Content)?.account ?: route.account
            when (action) {
                PassportProfileAction.Retry -> {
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
                    val code = action.uri.getQueryParameter("code")
                    val provider = binding
                    if (code != null && provider != null) {
                        service.linkAccount(account, SocialAccountRequest(provider, code))
                            .fold({ states.value = Content(it); resultData.userAccountWasUpdated = true }, { failures.emit(it as Failure) })
                    }
                }
                is PassportProfileAction.UnbindSocialAccount -> service.unlinkAccount(action.provider).fold({
                    states.value = Content(account.copy(socialAccounts = it))
                    resultData.userAccountWasUpdated = true
                }, { failures.emit(it as Failure) })
                is PassportProfileAction.ChangeLogin -> effects.emit(PassportEffect.AskLogout)
                PassportProfileAction.Logout -> logout(context, config, token, this)
                PassportBackAction -> router.finish()
                else -> Unit
            }
        }.also { it.handle(PassportProfileAction.Retry) }
    }
    PassportContent(sink, route, config, RemoteConfig(), resultData, ErrorMessageResolver(context), router) {}
}

private suspend fun logout(context: Context, config: Config, token: String, sink: EventSink) {
    EvtaTiaAuth.logout(context.applicationContext, token, config.apiHost)
    sink.effects.emit(PassportEffect.LoggedOut)
}
