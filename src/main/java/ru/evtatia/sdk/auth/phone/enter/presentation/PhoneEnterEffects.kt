package ru.evtatia.sdk.auth.phone.enter.presentation

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.phone.enter.CountryChanged
import ru.evtatia.sdk.auth.phone.enter.EnterAction
import ru.evtatia.sdk.auth.phone.enter.EnterDelegateAction
import ru.evtatia.sdk.auth.phone.enter.EnterOtherAction
import ru.evtatia.sdk.auth.phone.enter.EnterRequest
import ru.evtatia.sdk.auth.phone.enter.PhoneAccepted
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterStarted
import ru.evtatia.sdk.auth.phone.enter.PhoneRejected
import ru.evtatia.sdk.auth.phone.enter.SubmitPhoneRequest
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.BottomSheetContent
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.InfoProvider
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmContent
import tb.s_2

/** What the phone entry's effects ask of its store: to send a phone to the process of route. */
class PhoneEnterCallbacks(val viewModel: s_2, val route: AuthRoute.PhoneEnter) {
    fun send(request: SubmitPhoneRequest) = viewModel.e(EnterRequest(request.phone, route))
}

/**
 * Does what the phone entry's logic shows once: sends the phone typed, opens the code
 * confirmation or shows the backend's refusal (the wait sheet when a code was asked for too soon),
 * opens the country sheet or the login entry, or leaves the kit. completion is always null.
 */
class PhoneEnterEffectHandler(
    val messages: Channel<Any?>,
    val infoProvider: InfoProvider,
    val navigator: AuthNavigator,
    val showIdentificationInfo: () -> Unit,
    val showCountryCodes: MutableState<Boolean>,
    val selectedCode: MutableState<CountryCallingCode?>,
    val showDialog: MutableState<Boolean>,
    val waitConfirmSheet: MutableState<WaitConfirmContent?>,
    val resultData: ResultData,
    val route: AuthRoute.PhoneEnter,
    val callbacks: PhoneEnterCallbacks,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val context: Context,
    val config: Config,
    completion: Any?
) : o8.SuspendBody() {
    override suspend fun body(value: Any?): Any? {
        when (value) {
            is SubmitPhoneRequest -> callbacks.send(value)
            is PhoneAccepted -> {
                resultData.phone = value.route.phone
                navigator.navigate(value.route)
            }
            is PhoneRejected -> {
                val error = (value.failure as? FeatureFailure)?.error
                if (error is ErrorTooFrequentlyResend) {
                    waitConfirmSheet.value = WaitConfirmContent(error.nextResendFrom)
                } else {
                    messages.send(failureText(context, value.failure))
                }
            }
            is CountryChanged -> selectedCode.value = value.country
            EnterDelegateAction -> showCountryCodes.value = true
            EnterOtherAction -> route.expireAt?.let { navigator.navigate(AuthRoute.LoginEnter(route.processId, route.processType, it)) }
            EnterAction -> navigator.close()
        }
        return Unit
    }
}

/** Shows a failed step's failure among the phone entry's messages. completion is always null. */
class PhoneEnterFailureHandler(val messages: Channel<Any?>, val context: Context, completion: Any?) : o8.SuspendBody() {
    override suspend fun body(value: Any?): Any? = messages.send(failureText(context, value as Throwable))
}

/**
 * Starts the phone entry's store with the country of countryCode (else the route's first) and the
 * number phone gives, else the phone the kit already confirmed. completion is always null.
 */
class PhoneEnterStartEffect(
    val route: AuthRoute.PhoneEnter,
    val viewModel: s_2,
    val resultData: ResultData,
    val countryCode: String?,
    val phone: Lazy<Any?>,
    completion: Any?
) : o8.SuspendBody() {
    override suspend fun body(value: Any?): Any? {
        val country = route.countryCallingCodes.firstOrNull { it.countryCode == countryCode }
            ?: route.prefilledCountryCallingCode ?: route.countryCallingCodes.firstOrNull() ?: return Unit
        val number = phone.value as String? ?: resultData.phone?.removePrefix("+${country.callingCode}")
        return viewModel.e(PhoneEnterStarted(country, number))
    }
}

private fun failureText(context: Context, failure: Throwable): String =
    (failure as? Failure)?.let { ErrorMessageResolver(context).getFailureMessage(it) } ?: failure.message.orEmpty()
