package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.api.AuthApiFactory
import ru.evtatia.sdk.auth.api.account.AccountApi
import ru.evtatia.sdk.auth.api.account.AccountRepositoryImpl
import ru.evtatia.sdk.auth.api.signIn.SignInApi
import ru.evtatia.sdk.auth.api.signIn.SignInRepositoryImpl
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessAction
import ru.evtatia.sdk.auth.finishing.success.LoadAcquire
import ru.evtatia.sdk.auth.finishing.success.ShowApplicationInfo
import ru.evtatia.sdk.auth.finishing.success.SocialBindState
import ru.evtatia.sdk.auth.logout.LogoutWorker
import ru.evtatia.sdk.auth.oauth.failure.OAuthFailureEffect
import ru.evtatia.sdk.auth.password.enter.PasswordEnterEvent
import ru.evtatia.sdk.auth.password.finish.PasswordFinishEvent
import ru.evtatia.sdk.auth.phone.countries.CountrySelectedEffect
import ru.evtatia.sdk.auth.qrAuth.QrAuthDeclineWorker
import ru.evtatia.sdk.auth.qrAuth.info.AuthInfoEvent
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.auth.select.SelectAccountEvent
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.yooprofiler.YooProfilerHelper

internal fun successEffect(
    route: AuthRoute.AuthFinishingSuccess,
    controller: RuntimeViewModel<*, in AuthFinishingSuccessAction, *>,
): suspend CoroutineScope.() -> Unit = {
    if (route.accessToken.isBlank()) {
        // Without an access token the screen goes on with the application info, if any, else with the process
        val applicationInfo = route.applicationInfo
        val action: AuthFinishingSuccessAction = if (applicationInfo != null) {
            ShowApplicationInfo(applicationInfo)
        } else {
            LoadAcquire(route.processType, route.processId)
        }
        controller.e(action)
    } else {
        // With a token, the binding result is passed on instead of continuing the process
        // directly.
        controller.e(
            SocialBindState(
                route.processType,
                route.accessToken,
                route.bindSocialAccountResult
            )
        )
    }
}

internal fun logoutWork(worker: LogoutWorker): suspend CoroutineScope.() -> ListenableWorker.Result = {
    val logoutBaseUrl = requireNotNull(worker.inputData.getString("logoutBaseURL"))
    val isDebugMode = worker.inputData.getBoolean("isDebugMode", false)
    val apiHolder = AuthApiFactory.create(worker.applicationContext, logoutBaseUrl, isDebugMode, null)
    val isPalmirBuild = worker.inputData.getBoolean("isPalmirBuild", false)
    val accountApi = apiHolder.retrofit.create(AccountApi::class.java)
    val profiler = YooProfilerHelper.createOrGet(worker.applicationContext)
    if (isPalmirBuild) {
        profiler.setCustomerId("YOUR_CUSTOMER_ID")
    }
    val accountRepository = AccountRepositoryImpl(accountApi, profiler)
    val logoutToken = worker.inputData.getString("logoutToken") ?: ""
    launch { accountRepository.logout(logoutToken) }
    ListenableWorker.Result.success()
}

internal fun oauthFailureCollector(navigator: AuthNavigator): suspend (OAuthFailureEffect?) -> Unit = { effect ->
    if (effect == null) throw NoWhenBranchMatchedException()
    navigator.close()
}

internal fun passwordEnterEffect(
    controller: RuntimeViewModel<*, in PasswordEnterEvent, *>,
    route: AuthRoute.PasswordEnter,
): suspend CoroutineScope.() -> Unit = {
    controller.e(PasswordEnterEvent(route.processType))
}

internal fun passwordFinishEffect(
    controller: RuntimeViewModel<*, in PasswordFinishEvent, *>,
    route: AuthRoute.PasswordFinish,
): suspend CoroutineScope.() -> Unit = {
    controller.e(PasswordFinishEvent(route.processType))
}

internal fun countrySelectedCollector(
    onCountrySelected: (Any?) -> Unit,
): suspend (CountrySelectedEffect?) -> Unit = { effect ->
    if (effect == null) throw NoWhenBranchMatchedException()
    onCountrySelected(effect.country)
}

internal fun qrAuthDeclineWork(worker: QrAuthDeclineWorker): suspend CoroutineScope.() -> ListenableWorker.Result = {
    val processId = requireNotNull(worker.inputData.getString("processId"))
    val logoutBaseUrl = requireNotNull(worker.inputData.getString("logoutBaseURL"))
    val isDebugMode = worker.inputData.getBoolean("isDebugMode", false)
    val logoutToken = requireNotNull(worker.inputData.getString("logoutToken"))
    val applicationUserAgent = worker.inputData.getString("applicationUserAgent")
    val signInApi = AuthApiFactory.create(worker.applicationContext, logoutBaseUrl, isDebugMode, applicationUserAgent)
        .retrofit.create(SignInApi::class.java)
    val signInRepository = SignInRepositoryImpl(signInApi, logoutToken)
    launch { signInRepository.decline(processId) }
    ListenableWorker.Result.success()
}

internal fun authInfoEffect(
    controller: RuntimeViewModel<*, in AuthInfoEvent, *>,
    route: QrAuthRoute.AuthInfo,
): suspend CoroutineScope.() -> Unit = {
    controller.e(AuthInfoEvent(route.processId))
}

internal fun selectAccountEffect(
    controller: RuntimeViewModel<*, in SelectAccountEvent, *>,
    route: AuthRoute.SelectAccount,
): suspend CoroutineScope.() -> Unit = {
    controller.e(SelectAccountEvent(route.processType))
}

// The collected effect type has no instances, so no branch can ever match
@Suppress("UNUSED_PARAMETER")
internal fun emptyEffectCollector(onEffect: () -> Unit): suspend (Nothing?) -> Unit = { _ ->
    throw NoWhenBranchMatchedException()
}
