/*
 * Runs one of twenty-six small coroutine bodies, chosen by caseIndex, and casts the captured
 * receiver and argument to whatever types that case expects. Cases 0 to 7 take a token from the
 * receiver's holder, call a suspending API method, and return the mapped response wrapped in
 * Result. Cases 8 and 9 and the else branch compute a value at once without suspending. The other
 * cases pass an effect or value to a consumer, handler or interactor. create and invoke both build
 * a fresh instance with the same captured values, and label is the only state a body carries
 * between its first call and its resumption.
 */
package ru.evtatia.sdk.auth.api.account.socialAccount

import android.content.Intent
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.cryptogramAuth.CryptogramAuthApi
import ru.evtatia.sdk.auth.api.cryptogramAuth.TokenProvider
import ru.evtatia.sdk.auth.api.cryptogramAuth.method.CryptogramAuthRequest
import ru.evtatia.sdk.auth.api.cryptogramAuth.method.CryptogramAuthValidateRequest
import ru.evtatia.sdk.auth.api.enrollment.EnrollmentApi
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentRequest
import ru.evtatia.sdk.auth.api.login.LoginApi
import ru.evtatia.sdk.auth.api.login.method.LoginRequest
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.passwordRecovery.PasswordRecoveryApi
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryIdentifierRequest
import ru.evtatia.sdk.auth.api.sessionTicket.SessionTicketApiHolder
import ru.evtatia.sdk.auth.api.sessionTicket.SessionTicketRepository
import ru.evtatia.sdk.auth.api.sessionTicket.method.SessionTicketVerifyRequest
import ru.evtatia.sdk.auth.auxToken.impl.InteractorHolder
import ru.evtatia.sdk.auth.confirmationHelp.impl.HelpConsumerHolder
import ru.evtatia.sdk.auth.email.confirm.CodeChangedAction
import ru.evtatia.sdk.auth.email.confirm.CodeFilled
import ru.evtatia.sdk.auth.email.confirm.CodeNotFilled
import ru.evtatia.sdk.auth.login.CheckExpiration
import ru.evtatia.sdk.auth.login.Expired
import ru.evtatia.sdk.auth.login.NotExpired
import ru.evtatia.sdk.auth.nickname.NicknameAction
import ru.evtatia.sdk.auth.passport.Error
import ru.evtatia.sdk.auth.passport.FailureEffect
import ru.evtatia.sdk.auth.passport.impl.PassportConsumerHolder
import ru.evtatia.sdk.auth.password.finish.IntentAction
import ru.evtatia.sdk.auth.password.finish.IntentEffect
import ru.evtatia.sdk.auth.phone.countries.CountrySelected
import ru.evtatia.sdk.auth.phone.countries.CountrySelectedEffect
import ru.evtatia.sdk.auth.phone.enter.CountryCodeEffect
import ru.evtatia.sdk.auth.phone.enter.CountryCodeSelected
import ru.evtatia.sdk.auth.transferData.SessionTicketHolder
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ru.evtatia.sdk.kassa.payments.confirmation.sberpay.SberPayStringsAction
import ru.evtatia.sdk.kassa.payments.confirmation.sberpay.SberPayStringsEffect
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpStringAction
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpStringPairAction
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpStringPairEffect
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpStringPairRequest
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl.SbpInteractor
import ru.evtatia.sdk.kassa.payments.contract.ContractLogic
import ru.evtatia.sdk.kassa.payments.contract.ContractTokenizeEffect
import ru.evtatia.sdk.kassa.payments.contract.SelectOptionAction
import ru.evtatia.sdk.kassa.payments.contract.SwitchContractState
import ru.evtatia.sdk.kassa.payments.metrics.AuthMetric
import ru.evtatia.sdk.kassa.payments.model.DefaultMode
import ru.evtatia.sdk.kassa.payments.model.OptionDetails
import ru.evtatia.sdk.kassa.payments.model.OptionListItem
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionModel
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEffect
import ru.evtatia.sdk.kassa.payments.payment.tokenize.TokenizeWithOptions
import ru.evtatia.sdk.kassa.payments.paymentOptionList.OptionListConsumerHolder
import ru.evtatia.sdk.kassa.payments.paymentOptionList.OptionListItemEffect
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionEffect
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeOutput
import ru.evtatia.sdk.kassa.payments.userAuth.LoadUserAuth
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthFailure
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthHolder
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthSuccess
import core.ApiHolder
import data.ApiCallHolder
import flow.ActionHandler
import flow.EffectConsumer
import mapping.ResponseMapper
import network.ApiResponse
import repository.BearerTokenApiHolder
import repository.TokenProviderApiHolder
import app.navigation.AcceptTermsState
import time.CurrentTimeProvider
import util.ResultUtils
import a8.Unit
import a8.Result
import e8.Continuation
import f8.CoroutineSingletons
import g8.SuspendLambda
import o8.Function1

/**
 * Suspend lambda shared by several call sites; [caseIndex] selects which body runs,
 * [receiver] is the captured owner and [argument] the captured value.
 */
class AuthFlowSuspendLambda(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    completion: Continuation<Any?>?,
    @JvmField val caseIndex: Int
) : SuspendLambda(1, completion), Function1<Any?, Any?> {

    /**
     * Resume marker for the suspending cases. A value of 0 means the body has not started yet. It
     * becomes 1 just before the suspending call, so that a later resumption returns the awaited
     * value instead of running the body again. Any other value makes the suspending cases throw
     * IllegalStateException. Cases 8 and 9 and the else branch never read or write it.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixes caseIndex to 15, the session ticket verify body. The holder becomes the receiver and
     * the ticket string becomes the argument, so callers of that case cannot pick a wrong index.
     */
    constructor(argument: String, completion: Continuation<Any?>?, receiver: SessionTicketHolder) :
        this(receiver, argument, completion, 15)

    /**
     * Builds a copy bound to the new completion with the same receiver, argument and caseIndex.
     * The copy starts with label 0, so a new run never reuses the resume state of an earlier one.
     */
    override fun create(completion: Continuation<Any?>): Continuation<Any?> =
        AuthFlowSuspendLambda(receiver, argument, completion, caseIndex)

    /**
     * Single-argument entry point. It casts its parameter to a Continuation, builds a fresh
     * instance through the primary constructor and starts it with Unit as the initial result. It
     * returns either the body's value or the suspended marker unchanged.
     */
    override fun invoke(completion: Any?): Any? =
        AuthFlowSuspendLambda(receiver, argument, completion as Continuation<Any?>, caseIndex).invokeSuspend(Unit)

    /**
     * Called once to start a body and again, with the awaited value, when a suspended call
     * resumes. It returns the case's value, or COROUTINE_SUSPENDED when work is still pending. A
     * receiver or argument of the wrong type fails with ClassCastException.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Only 0 through 24 have their own bodies. Any other index, negatives included, falls
        // through to the user auth loading branch at the end.
        return when (this.caseIndex) {
            // Social account provider call. The header is built as "Bearer " plus the holder's
            // token, so a token "abc" is sent as "Bearer abc".
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // throwOnFailure rethrows when the resumed value holds a failure. A failed
                    // call therefore surfaces as an exception and never reaches the response
                    // mapping below.
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as BearerTokenApiHolder
                    val api = holder.api as SocialAccountApi
                    val token = "Bearer " + (holder.token as String)
                    // Set before the call because the callee may resume this same continuation. If
                    // label were still 0 at that point, resumption would start the body over and
                    // send the request a second time.
                    label = 1
                    response = api.sendOauthServiceProvider(token, argument as OauthServiceProvider, this)
                    // The suspended marker goes back to the caller unchanged. invokeSuspend will
                    // be called again with the response once it is ready.
                    if (response === suspended) {
                        return suspended
                    }
                }
                // Both paths meet here. The response must be an ApiResponse, otherwise the cast
                // throws, and ResultUtils.toResult maps it before it is wrapped in Result.
                Result<Any?>(ResultUtils.toResult(response as ApiResponse))
            }
            // Same flow as case 0, with the same bearer header, but it posts a
            // SocialAccountRequest.
            1 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as BearerTokenApiHolder
                    val api = holder.api as SocialAccountApi
                    val token = "Bearer " + (holder.token as String)
                    label = 1
                    response = api.sendSocialAccountRequest(token, argument as SocialAccountRequest, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                Result<Any?>(ResultUtils.toResult(response as ApiResponse))
            }
            // The token comes from invoking holder.provider on every run, and it is passed exactly
            // as returned, without the "Bearer " prefix that cases 0 and 1 add.
            2 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as ApiHolder
                    val api = holder.api as CryptogramAuthApi
                    val token = (holder.provider as TokenProvider).invoke() as String
                    label = 1
                    response = api.sendCryptogramAuthRequest(token, argument as CryptogramAuthRequest, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                Result<Any?>(ResultUtils.toResult(response as ApiResponse))
            }
            // Same token source and flow as case 2, but it sends the validate request.
            3 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as ApiHolder
                    val api = holder.api as CryptogramAuthApi
                    val token = (holder.provider as TokenProvider).invoke() as String
                    label = 1
                    response = api.sendCryptogramAuthValidateRequest(token, argument as CryptogramAuthValidateRequest, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                Result<Any?>(ResultUtils.toResult(response as ApiResponse))
            }
            // Enrollment call. The token comes from the tokenProvider field of a
            // TokenProviderApiHolder, not from ApiHolder.provider.
            4 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as TokenProviderApiHolder
                    val api = holder.api as EnrollmentApi
                    val token = (holder.tokenProvider as TokenProvider).invoke() as String
                    label = 1
                    response = api.sendEnrollmentRequest(token, argument as EnrollmentRequest, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                Result<Any?>(ResultUtils.toResult(response as ApiResponse))
            }
            // Login call. The token is taken from the ApiCallHolder's tokenProvider on each start.
            5 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as ApiCallHolder
                    val api = holder.api as LoginApi
                    val token = (holder.tokenProvider as TokenProvider).invoke() as String
                    label = 1
                    response = api.sendLoginRequest(token, argument as LoginRequest, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                Result<Any?>(ResultUtils.toResult(response as ApiResponse))
            }
            // Password recovery identifier call, with the same holder type and token source as
            // case 5.
            6 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as ApiCallHolder
                    val api = holder.api as PasswordRecoveryApi
                    val token = (holder.tokenProvider as TokenProvider).invoke() as String
                    label = 1
                    response = api.sendPasswordRecoveryIdentifierRequest(token, argument as PasswordRecoveryIdentifierRequest, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                Result<Any?>(ResultUtils.toResult(response as ApiResponse))
            }
            // Session ticket verify call. holder.api and holder.tokenProvider are used without
            // casts, and only the token result is cast to String.
            7 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    response = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val holder = receiver as SessionTicketApiHolder
                    val api = holder.api
                    val token = holder.tokenProvider.invoke() as String
                    label = 1
                    response = api.sendSessionTicketVerifyRequest(token, argument as SessionTicketVerifyRequest, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                // Unlike cases 0 to 6, the response goes through
                // ResponseMapper.toSessionTicketResult rather than ResultUtils.toResult.
                Result<Any?>(ResponseMapper.toSessionTicketResult(response as ApiResponse))
            }
            // Synchronous check that never suspends or touches label. With codeLength 4, the code
            // "1234" gives CodeFilled and "123" gives CodeNotFilled. A longer code such as "12345"
            // still counts as filled because the test is at least, not equal.
            8 -> {
                val request = argument as CodeChangedAction
                if (request.code.length >= request.codeLength) {
                    CodeFilled(request.code, request.codeLength)
                } else {
                    CodeNotFilled(request.code, request.codeLength)
                }
            }
            // Synchronous expiry check. The current time comes from the provider of the ApiHolder
            // that sits inside the InteractorHolder's interactor field.
            9 -> {
                val interactor = (receiver as InteractorHolder).interactor as ApiHolder
                val request = argument as CheckExpiration
                val expiresAt: OffsetDateTime = request.expiresAt
                // isAfter is strict, so an expiresAt exactly equal to now yields Expired. Only a
                // strictly later time yields NotExpired carrying the request id.
                if (expiresAt.isAfter((interactor.provider as CurrentTimeProvider).now())) {
                    NotExpired(request.id)
                } else {
                    Expired
                }
            }
            // Forwards the NicknameAction to the handler and returns whatever the handler returns,
            // including the suspended marker.
            10 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // After resumption the handler's awaited value is returned as the result of
                    // this body.
                    ResultUtils.throwOnFailure(result)
                    result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler = (receiver as AcceptTermsState).handler as ActionHandler
                    label = 1
                    handler.invoke(argument as NicknameAction, this)
                }
            }
            // Wraps the Error's failure into a FailureEffect and hands it to the passport
            // consumer.
            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as PassportConsumerHolder).consumer
                    val failure: Failure = (argument as Error).failure
                    label = 1
                    // The consumer's own return value is dropped. Only whether it suspended
                    // matters, and in every other case the body yields Unit.
                    if (consumer.invoke(FailureEffect(failure), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Wraps the action's Intent into an IntentEffect for the InteractorHolder's consumer.
            // The body ends with Unit once the consumer finishes.
            12 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as InteractorHolder).consumer as EffectConsumer
                    val intent: Intent = (argument as IntentAction).intent
                    label = 1
                    if (consumer.invoke(IntentEffect(intent), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Forwards the selected country calling code as a CountrySelectedEffect to the help
            // consumer.
            13 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as HelpConsumerHolder).consumer
                    val countryCallingCode: CountryCallingCode = (argument as CountrySelected).countryCallingCode
                    label = 1
                    if (consumer.invoke(CountrySelectedEffect(countryCallingCode), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Also forwards a country calling code, but from a CountryCodeSelected action, as a
            // CountryCodeEffect to the AcceptTermsState consumer.
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as AcceptTermsState).consumer as EffectConsumer
                    val countryCallingCode: CountryCallingCode = (argument as CountryCodeSelected).countryCallingCode
                    label = 1
                    if (consumer.invoke(CountryCodeEffect(countryCallingCode), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Verifies a session ticket string through the repository, which is the body the
            // secondary constructor selects.
            15 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val verifyResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    // On resumption the awaited value is cast to Result and its inner value taken.
                    // It is then wrapped in Result again at the end of the case.
                    verifyResult = (result as Result<*>).value
                } else {
                    ResultUtils.throwOnFailure(result)
                    val repository: SessionTicketRepository = (receiver as SessionTicketHolder).sessionTicketRepository
                    val request = argument as String
                    label = 1
                    // The raw ticket string is wrapped in a SessionTicketVerifyRequest before it
                    // is passed to the repository.
                    verifyResult = repository.verify_gIAlu_s(SessionTicketVerifyRequest(request), this)
                    if (verifyResult === suspended) {
                        return suspended
                    }
                }
                Result<Any?>(verifyResult)
            }
            // Copies the four action values into the effect in the same order, first to fourth,
            // and sends it to the passport consumer.
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as PassportConsumerHolder).consumer
                    val values = argument as SberPayStringsAction
                    val effect = SberPayStringsEffect(values.first, values.second, values.third, values.fourth)
                    label = 1
                    if (consumer.invoke(effect, this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Passes the action's text to the interactor and returns the interactor's result as
            // this body's result, both when it completes at once and after resumption.
            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val interactor = (receiver as InteractorHolder).interactor as SbpInteractor
                    val text = (argument as SbpStringAction).text
                    label = 1
                    interactor.handleString(text, this)
                }
            }
            // Copies both values of the pair action, in order, into a pair effect for the
            // InteractorHolder's consumer.
            18 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as InteractorHolder).consumer as EffectConsumer
                    val pair = argument as SbpStringPairAction
                    val effect = SbpStringPairEffect(pair.first, pair.second)
                    label = 1
                    if (consumer.invoke(effect, this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Hands both request values to the interactor's pair handler and returns its result
            // directly.
            19 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val interactor = (receiver as InteractorHolder).interactor as SbpInteractor
                    val pair = argument as SbpStringPairRequest
                    label = 1
                    interactor.handleStringPair(pair.first, pair.second, this)
                }
            }
            // Builds tokenize options from the selected contract option and sends them to the
            // contract consumer as a ContractTokenizeEffect.
            20 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val logic = receiver as ContractLogic
                    val consumer = logic.consumer
                    val selectedOption = (argument as SelectOptionAction).selectedOption
                    // Only SavePaymentMethod.ON counts as on. Every other setting gives false.
                    val savePaymentMethodOn = when (logic.paymentParameters.savePaymentMethod) {
                        SavePaymentMethod.ON -> true
                        else -> false
                    }
                    // The contract state is derived from the selected option. The tokenize id is
                    // then read from the state's option, not taken from selectedOption directly.
                    val state = logic.contractState(selectedOption)
                    val paymentOption = selectedOption.paymentOption
                    // Whether saving is allowed is decided by the logic from the payment option,
                    // the derived state and the on flag together.
                    val savePaymentMethodAllowed = logic.savePaymentMethodAllowed(paymentOption, state, savePaymentMethodOn)
                    val id = state.option().id
                    val details = logic.optionDetailsProvider.invoke(paymentOption) as OptionDetails
                    // Only a SwitchContractState supplies its checked flag. Any other state counts
                    // as unchecked, so a non-switch state always sends false.
                    val checked = (state as? SwitchContractState)?.checked ?: false
                    // Arguments in order are the id, the on flag, the allowed flag, the option
                    // details, DefaultMode and the checked flag, followed by two nulls.
                    val tokenizeWithOptions = TokenizeWithOptions(
                        id,
                        savePaymentMethodOn,
                        savePaymentMethodAllowed,
                        details,
                        DefaultMode,
                        checked,
                        null,
                        null
                    )
                    label = 1
                    if (consumer.invoke(ContractTokenizeEffect(tokenizeWithOptions), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Wraps the argument string in a BankListEffect for the AcceptTermsState consumer.
            21 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as AcceptTermsState).consumer as EffectConsumer
                    val value = argument as String
                    label = 1
                    if (consumer.invoke(BankListEffect(value), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Wraps an option list item in an OptionListItemEffect for the option list consumer.
            22 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as OptionListConsumerHolder).consumer
                    val item = argument as OptionListItem
                    label = 1
                    if (consumer.invoke(OptionListItemEffect(item), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Wraps a payment option model in a PaymentOptionEffect for the same option list
            // consumer as case 22.
            23 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as OptionListConsumerHolder).consumer
                    val option = argument as PaymentOptionModel
                    label = 1
                    if (consumer.invoke(PaymentOptionEffect(option), this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            // Sends the TokenizeOutput itself to the consumer, without wrapping it in an effect.
            24 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    Unit
                } else {
                    ResultUtils.throwOnFailure(result)
                    val consumer = (receiver as InteractorHolder).consumer as EffectConsumer
                    label = 1
                    if (consumer.invoke(argument as TokenizeOutput, this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
                }
            }
            else -> {
                // Synchronous user auth load that does not suspend or use label. It reads data for
                // the action's token from the data source's repository.
                val dataSource = (receiver as UserAuthHolder).dataSource
                val resultedToken = (argument as LoadUserAuth).token
                val data = dataSource.repository.getData_IoAF18A(resultedToken)
                // A result with no exception yields UserAuthSuccess carrying the data as a String
                // and AuthMetric(1). Any exception yields UserAuthFailure, and the exception is
                // not rethrown.
                if (Result.exceptionOrNull(data) == null) {
                    UserAuthSuccess(data as String, null, null, AuthMetric(1))
                } else {
                    UserAuthFailure
                }
            }
        }
    }
}
