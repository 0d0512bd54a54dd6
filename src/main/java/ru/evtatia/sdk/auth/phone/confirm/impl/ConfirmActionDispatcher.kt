/*
 * Holds one ValueCallback that runs one of twenty bodies on a captured value, chosen by the case
 * index given at construction. Each call casts both the captured value and the argument to the
 * types that case expects. Some cases build state holders or view models from a RuntimeContext.
 * Others build a StateBuilder-backed RuntimeResult, or produce a random character list or a
 * Boolean. The rest perform navigation, fragment-result, focus or SberPay result side effects and
 * return Unit. Any index outside 0..19 forwards the argument to a ValueConsumer.
 */
package ru.evtatia.sdk.auth.phone.confirm.impl

import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavOptionsBuilder
import collections.ArraysHelper
import collections.CollectionsHelper
import consumers.ValueConsumer
import functions.ValueCallback
import helpers.CommonHelpers
import logging.DebugFlags
import logging.DebugLogAction
import app.navigation.AcceptTermsState
import payments.PaymentMethodsHolder
import repository.AuxTokenRepository
import routing.applyRoute
import runtime.EventSink
import runtime.RuntimeContext
import runtime.RuntimeResult
import runtime.StateBuilder
import app.utils.SharedHelpers
import tokens.AuxTokenDependencies
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsAnalytics
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsSuspendLambda
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenParams
import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenRuntimeDeps
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams
import ru.evtatia.sdk.auth.location.di.LocationDependencies
import ru.evtatia.sdk.auth.oauth.notFound.presentation.NotFoundStateMapper
import ru.evtatia.sdk.auth.phone.countries.CountriesState
import ru.evtatia.sdk.auth.phone.countries.presentation.CountriesContent
import ru.evtatia.sdk.auth.qrAuth.failure.QrFailureState
import ru.evtatia.sdk.auth.qrAuth.failure.presentation.QrFailureViewModel
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.RandomHolder
import ru.evtatia.sdk.auth.utils.UiHelpers
import ru.evtatia.sdk.auth.utils.randomIntInRange
import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmState
import ru.evtatia.sdk.auth.waitConfirm.impl.WaitConfirmParams
import ru.evtatia.sdk.kassa.payments.R
import ru.evtatia.sdk.kassa.payments.confirmation.sberpay.SberPayConfirmParams
import ru.evtatia.sdk.kassa.payments.confirmation.sberpay.SberPayCancelAction
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.ui.SbpConfirmParams
import ru.evtatia.sdk.kassa.payments.metrics.SberPayMetricEvent
import ru.evtatia.sdk.kassa.payments.model.AuthType
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionKind
import ru.evtatia.sdk.kassa.payments.navigation.NavigationTarget
import ru.evtatia.sdk.kassa.payments.navigation.PaymentRouteEmpty
import ru.evtatia.sdk.kassa.payments.navigation.PaymentRouterCommands
import ru.evtatia.sdk.kassa.payments.navigation.SberPayErrorRoute
import ru.evtatia.sdk.kassa.payments.navigation.SberPaySuccessRoute
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeDependencies
import ru.evtatia.sdk.kassa.payments.unbind.ui.UnbindCardParams
import ru.evtatia.sdk.two_fa.confirmationHelp.ConfirmationHelpContent
import ru.evtatia.sdk.two_fa.confirmationHelp.impl.ConfirmationHelpViewModelFactory
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmDeps
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmReducer
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointDeps
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointViewModel
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallKeys
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallReducer
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmKeys
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModel
import spay.sdk.api.PaymentResult

// One callback class shared by several lambdas; caseIndex selects which body runs on capturedValue.
class ConfirmActionDispatcher(
    val capturedValue: Any?,
    val caseIndex: Int
) : ValueCallback {

    /**
     * caseIndex is fixed per instance, so the same object always runs the same branch. Each branch
     * casts capturedValue and arg to its own types, and a mismatched type fails with an exception
     * before any work is done. Side-effect branches return Unit, so callers should treat the
     * result as untyped.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            // Cases 0 and 3 build AcceptTermsState from the same three scope fields and the
            // factory's dependency. They differ only in the type the factory's config is cast to
            // and in the trailing constant passed.
            val deps = capturedValue as AuthViewModelFactory
            val scope = arg as RuntimeContext
            AcceptTermsState(
                scope.dependency,
                scope.events,
                scope.config,
                deps.dependency as EmailConfirmParams,
                deps.config as AcceptTermsAnalytics,
                10
            )
        }
        1 -> {
            val deps = capturedValue as AuxTokenParams
            val scope = arg as RuntimeContext
            // The cast to List<CountryCallingCode> is unchecked because of type erasure, so a
            // wrong element type only fails later, when an element is read.
            val builder = StateBuilder(CountriesState(deps.dependency as List<CountryCallingCode>))
            UiHelpers.withStateAndActions(
                builder,
                AcceptTermsSuspendLambda(scope, builder, null, 17)
            )
            // The result is read from the builder only after withStateAndActions has received it,
            // so it carries the builder's actions and state as they stand at that point.
            RuntimeResult(builder.actions, builder.state)
        }
        2 -> {
            // A null captured selection falls back to the first entry of the state's items, so the
            // content always gets the first item when nothing was picked.
            val selectedCode = capturedValue as CountryCallingCode?
            val state = arg as CountriesState
            CountriesContent(
                state.items,
                selectedCode ?: CollectionsHelper.firstItem(state.items)
            )
        }
        3 -> {
            val deps = capturedValue as AuthViewModelFactory
            val scope = arg as RuntimeContext
            AcceptTermsState(
                scope.dependency,
                scope.events,
                scope.config,
                deps.dependency as EmailConfirmParams,
                deps.config as LocationDependencies,
                11
            )
        }
        4 -> {
            // Case 4 builds the failure view model from the failure held by the captured route;
            // the QrFailureState argument is only cast.
            val route = capturedValue as QrAuthRoute.AuthFailure
            arg as QrFailureState
            QrFailureViewModel(route.failure)
        }
        5 -> {
            // Case 5 uses the four-argument AuxTokenRuntimeDeps form with an AuxTokenDependencies
            // value and a trailing constant. Case 8 instead uses the form that takes a repository
            // and an API.
            val deps = capturedValue as AuxTokenParams
            val scope = arg as RuntimeContext
            AuxTokenRuntimeDeps(
                scope.dependency,
                scope.events,
                scope.config,
                deps.dependency as AuxTokenDependencies,
                3
            )
        }
        6 -> {
            val route = capturedValue as AuthRoute.PassportProfile
            arg as NavOptionsBuilder
            // The passport profile route is applied only when it is not already on the back stack,
            // whereas the nickname route in case 7 is applied on every call.
            if (!route.isAddedToBackStack) {
                arg.applyRoute(route, NotFoundStateMapper(18))
            }
            Unit
        }
        7 -> {
            val route = capturedValue as AuthRoute.Nickname
            arg as NavOptionsBuilder
            arg.applyRoute(route, NotFoundStateMapper(19))
            Unit
        }
        8 -> {
            // Here both the dependency and the config of the factory are cast, to
            // AuxTokenRepository and AuxAuthorizationApi respectively.
            val deps = capturedValue as AuthViewModelFactory
            val scope = arg as RuntimeContext
            AuxTokenRuntimeDeps(
                scope.dependency,
                scope.events,
                scope.config,
                deps.dependency as AuxTokenRepository,
                deps.config as AuxAuthorizationApi
            )
        }
        9 -> {
            val charset = capturedValue as CharArray
            // Builds a list of arg characters, each drawn independently from the captured charset
            // using the secure random source, so characters may repeat. For example, arg 4 maps
            // 1..4 to four picks, while arg 0 or a negative value gives an empty range and an
            // empty list.
            val range = 1..(arg as Int)
            range.map {
                charset[randomIntInRange(RandomHolder.secureRandom, 0, charset.size)]
            }
        }
        10 -> {
            val params = capturedValue as WaitConfirmParams
            val scope = arg as RuntimeContext
            // Case 10 follows the same builder pattern as case 1, seeded with a WaitConfirmState
            // built from the params date.
            val builder = StateBuilder(WaitConfirmState(params.date))
            UiHelpers.withStateAndActions(
                builder,
                AcceptTermsSuspendLambda(scope, builder, null, 23)
            )
            RuntimeResult(builder.actions, builder.state)
        }
        11 -> {
            val params = capturedValue as SberPayConfirmParams
            val result = arg as PaymentResult
            // The log action is created on every result but only invoked when DebugFlags.isEnabled
            // is set.
            val logAction = DebugLogAction("EvtatiaSberPaySdk", result.toString(), 1)
            if (DebugFlags.isEnabled) {
                logAction.invoke()
            }
            when (result) {
                is PaymentResult.Success -> {
                    // On success the SberPay confirmation metric is reported first, then the
                    // router moves to the success route.
                    params.reporter.report(
                        "actionSberPayConfirmation",
                        SharedHelpers.singletonListOf(SberPayMetricEvent())
                    )
                    (params.router as PaymentRouterCommands).navigate(SberPaySuccessRoute)
                }
                is PaymentResult.Error -> {
                    try {
                        // The error text is the localized error-message resource followed directly
                        // by the merchant error, joined with no separator.
                        val message = params.getString(R.string.ym_sberpay_error_msg) +
                                result.merchantError
                        (params.router as PaymentRouterCommands).navigate(SberPayErrorRoute(message))
                    } catch (t: Throwable) {
                        // Any throwable from building the message or navigating is handed to
                        // CommonHelpers.wrapFailure. Its return value is discarded, so the branch
                        // still ends with Unit.
                        CommonHelpers.wrapFailure(t)
                    }
                }
                is PaymentResult.Cancel -> {
                    (params.viewModel.value as EventSink<Any>).dispatch(SberPayCancelAction)
                }
                is PaymentResult.Processing -> {
                    // do nothing
                }
            }
            // All four payment outcomes end here with Unit. A Processing result changes nothing,
            // Cancel only dispatches SberPayCancelAction to the params view model.
            Unit
        }
        // Case 12 ignores its argument and clears focus through the captured FocusManager with
        // force set to false.
        12 -> {
            (capturedValue as FocusManager).clearFocus(false)
            Unit
        }
        13 -> {
            val params = capturedValue as SbpConfirmParams
            // Case 13 returns true only when the auth type's kind appears in the payment methods
            // array held by the params.
            val authType = arg as AuthType
            ArraysHelper.contains(
                (params.paymentMethods as PaymentMethodsHolder).paymentMethods as Array<PaymentOptionKind>,
                authType.kind()
            )
        }
        14 -> {
            val params = capturedValue as UnbindCardParams
            val cardNumber = arg as String
            // Case 14 wraps the card number in a NavigationTarget and publishes it under the
            // unbind-card result key and extra. This happens before the fragment is popped.
            val result = NavigationTarget(cardNumber)
            CommonHelpers.setFragmentResult(
                params,
                "ru.evtatia.sdk.kassa.payments.impl.paymentAuth.UNBIND_CARD_RESULT_KEY",
                UiHelpers.toBundle(
                    "ru.evtatia.sdk.kassa.payments.impl.paymentAuth.UNBIND_CARD_RESULT_EXTRA" to result
                )
            )
            // The back stack is popped before the router is sent to PaymentRouteEmpty, so both the
            // fragment manager and the router leave the unbind screen.
            params.parentFragmentManager.popBackStack()
            (params.router as PaymentRouterCommands).navigate(PaymentRouteEmpty())
            Unit
        }
        15 -> {
            val factory = capturedValue as ConfirmationHelpViewModelFactory
            val scope = arg as RuntimeContext
            // Case 15 seeds the builder with the factory's session type and action visibility. It
            // passes a TokenizeDependencies value rather than AcceptTermsSuspendLambda to
            // withStateAndActions, and then returns a RuntimeResult as cases 1 and 10 do.
            val builder = StateBuilder(
                ConfirmationHelpContent(
                    factory.sessionType,
                    factory.isActionVisible
                )
            )
            UiHelpers.withStateAndActions(
                builder,
                TokenizeDependencies(scope, builder, null, 1)
            )
            RuntimeResult(builder.actions, builder.state)
        }
        16 -> {
            // Cases 16 to 19 each pass the scope's dependency, events and config, followed by
            // fields of their captured deps, into a reducer or view model constructor.
            val deps = capturedValue as EmailConfirmDeps
            val scope = arg as RuntimeContext
            EmailConfirmReducer(
                scope.dependency,
                scope.events,
                scope.config,
                deps.repository,
                deps.analytics
            )
        }
        17 -> {
            val deps = capturedValue as EntryPointDeps
            val scope = arg as RuntimeContext
            EntryPointViewModel(
                scope.dependency,
                scope.events,
                scope.config,
                deps.dependency
            )
        }
        18 -> {
            val deps = capturedValue as PhoneCallKeys
            val scope = arg as RuntimeContext
            PhoneCallReducer(
                scope.dependency,
                scope.events,
                scope.config,
                deps.viewModel,
                deps.dependency
            )
        }
        19 -> {
            val deps = capturedValue as SmsConfirmKeys
            val scope = arg as RuntimeContext
            SmsConfirmViewModel(
                scope.dependency,
                scope.events,
                scope.config,
                deps.viewModel,
                deps.dependency
            )
        }
        else -> {
            (capturedValue as ValueConsumer).consume(arg)
            // Reached for any caseIndex outside 0..19, negative values included. The argument goes
            // to the captured ValueConsumer, and Unit is returned.
            Unit
        }
    }
}
