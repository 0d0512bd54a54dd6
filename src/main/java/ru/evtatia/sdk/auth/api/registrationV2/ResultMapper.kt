/*
 * Maps one input value to another through a fixed case table keyed on classId. Low cases turn API
 * response bodies into failed Results. Most higher cases either turn a RuntimeContext into a
 * starting screen state plus a launched AcceptTermsSuspendLambda, or turn a screen state into the
 * content shown for it. RegistrationSuspendLambda passes cases 0, 1 and 2 as fold handlers. No
 * state is kept besides classId, so one instance can serve any number of calls.
 */
package ru.evtatia.sdk.auth.api.registrationV2

import errors.toFailure
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsSuspendLambda
import ru.evtatia.sdk.auth.api.model.ProcessingRequestFailure
import ru.evtatia.sdk.auth.auxToken.AuxTokenSuccess
import ru.evtatia.sdk.auth.confirmationHelp.ConfirmationHelpState
import ru.evtatia.sdk.auth.confirmationHelp.impl.ConfirmationHelpProcess
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmSent
import ru.evtatia.sdk.auth.email.enter.EmailEnterInput
import ru.evtatia.sdk.auth.email.enter.EmailEnterProgress
import ru.evtatia.sdk.auth.email.enter.EmailEnterState
import ru.evtatia.sdk.auth.email.enter.presentation.EmailEnterContent2
import ru.evtatia.sdk.auth.finishing.success.FinishingSuccessState
import ru.evtatia.sdk.auth.loading.LoadingState
import ru.evtatia.sdk.auth.login.LoginInput
import ru.evtatia.sdk.auth.login.LoginInputBase
import ru.evtatia.sdk.auth.login.LoginSecondaryInput
import ru.evtatia.sdk.auth.login.presentation.LoginContentState
import ru.evtatia.sdk.auth.nickname.NewNicknameContent
import ru.evtatia.sdk.auth.nickname.NicknameInputState
import ru.evtatia.sdk.auth.nickname.NicknameProgress
import ru.evtatia.sdk.auth.nickname.presentation.Content
import ru.evtatia.sdk.auth.oauth.failure.OAuthFailureState
import ru.evtatia.sdk.auth.oauth.failure.presentation.OAuthFailureScreen
import ru.evtatia.sdk.auth.oauth.notFound.OAuthNotFoundState
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.UiHelpers
import ru.evtatia.sdk.core_api.ApiErrorBodyResponse
import ru.evtatia.sdk.core_api.ProcessApiResponseBody
import runtime.RuntimeContext
import runtime.RuntimeResult
import runtime.StateBuilder

// Holds many small mappers; classId selects which one invoke runs
class ResultMapper(val classId: Int) : o8.j {

    // Always the email enter state to content mapper; the argument is not used
    internal constructor(resolver: ErrorMessageResolver?) : this(17)

    /**
     * Each branch casts obj to the one type it expects, so a mismatched argument fails with
     * ClassCastException rather than producing a result.
     */
    override fun invoke(obj: Any?): Any? {
        return when (classId) {
            // Cases 0 to 10 alternate: even ones wrap a processing body's retryAfter in
            // ProcessingRequestFailure, odd ones convert an API error body with toFailure, and
            // both always return Result.failure, never a success.
            0 -> {
                val body = obj as ProcessApiResponseBody
                Result.failure<Any>(ProcessingRequestFailure(body.retryAfter))
            }
            1 -> Result.failure<Any>(toFailure(obj as ApiErrorBodyResponse))
            2 -> {
                val body = obj as ProcessApiResponseBody
                Result.failure<Any>(ProcessingRequestFailure(body.retryAfter))
            }
            3 -> Result.failure<Any>(toFailure(obj as ApiErrorBodyResponse))
            4 -> {
                val body = obj as ProcessApiResponseBody
                Result.failure<Any>(ProcessingRequestFailure(body.retryAfter))
            }
            5 -> Result.failure<Any>(toFailure(obj as ApiErrorBodyResponse))
            6 -> {
                val body = obj as ProcessApiResponseBody
                Result.failure<Any>(ProcessingRequestFailure(body.retryAfter))
            }
            7 -> Result.failure<Any>(toFailure(obj as ApiErrorBodyResponse))
            8 -> {
                val body = obj as ProcessApiResponseBody
                Result.failure<Any>(ProcessingRequestFailure(body.retryAfter))
            }
            9 -> Result.failure<Any>(toFailure(obj as ApiErrorBodyResponse))
            10 -> {
                val body = obj as ProcessApiResponseBody
                Result.failure<Any>(ProcessingRequestFailure(body.retryAfter))
            }
            // Screen-start cases create a StateBuilder with the initial state, hand that same
            // builder and the context to an AcceptTermsSuspendLambda, and return the builder's
            // commands and state as they stand once launch returns. Here the start is
            // AuxTokenSuccess with lambda index 1; across these cases the indices run 1 to 11,
            // skipping 5.
            11 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(AuxTokenSuccess)
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 1))
                RuntimeResult(builder.commands, builder.state)
            }
            // Formats one item as a line: "abc" becomes an em dash, a space, "abc" and a newline.
            // Case 20 does the same.
            12 -> "\u2014 " + (obj as String) + "\n"
            13 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(ConfirmationHelpState)
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 2))
                RuntimeResult(builder.commands, builder.state)
            }
            // Cases 14, 18 and 27 build a ConfirmationHelpProcess from the context's events and
            // config, differing only in the last argument, 0, 1 or 2.
            14 -> {
                val context = obj as RuntimeContext
                ConfirmationHelpProcess(context.events, context.config, 0)
            }
            15 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(EmailConfirmSent())
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 3))
                RuntimeResult(builder.commands, builder.state)
            }
            16 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(EmailEnterInput("", false))
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 4))
                RuntimeResult(builder.commands, builder.state)
            }
            // Maps email entry state to content: EmailEnterInput yields a first argument of false,
            // while EmailEnterProgress yields true and reads email and validity from the input it
            // wraps.
            17 -> {
                val emailEnterState = obj as EmailEnterState
                if (emailEnterState is EmailEnterInput) {
                    EmailEnterContent2(false, emailEnterState.email, emailEnterState.emailIsValid)
                } else {
                    // A state that is neither EmailEnterInput nor EmailEnterProgress throws
                    // NoWhenBranchMatchedException instead of producing content.
                    if (emailEnterState !is EmailEnterProgress) {
                        throw NoWhenBranchMatchedException()
                    }
                    val input = emailEnterState.input
                    EmailEnterContent2(true, input.email, input.emailIsValid)
                }
            }
            18 -> {
                val context = obj as RuntimeContext
                ConfirmationHelpProcess(context.events, context.config, 1)
            }
            19 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(FinishingSuccessState)
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 6))
                RuntimeResult(builder.commands, builder.state)
            }
            20 -> "\u2014 " + (obj as String) + "\n"
            21 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(LoadingState)
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 7))
                RuntimeResult(builder.commands, builder.state)
            }
            22 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(LoginInput(""))
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 8))
                RuntimeResult(builder.commands, builder.state)
            }
            // LoginInput maps to a content state with the flag false and LoginSecondaryInput to
            // one with true; both keep the login text, and any other subtype throws.
            23 -> {
                val loginInputBase = obj as LoginInputBase
                if (loginInputBase is LoginInput) {
                    LoginContentState(loginInputBase.login, false)
                } else {
                    if (loginInputBase !is LoginSecondaryInput) {
                        throw NoWhenBranchMatchedException()
                    }
                    LoginContentState(loginInputBase.login, true)
                }
            }
            24 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(NewNicknameContent(""))
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 9))
                RuntimeResult(builder.commands, builder.state)
            }
            // Same pattern for nicknames: NewNicknameContent gives false and NicknameProgress
            // gives true, each passing its newNickname.
            25 -> {
                val nicknameInputState = obj as NicknameInputState
                if (nicknameInputState is NewNicknameContent) {
                    Content(false, nicknameInputState.newNickname)
                } else {
                    if (nicknameInputState !is NicknameProgress) {
                        throw NoWhenBranchMatchedException()
                    }
                    Content(true, nicknameInputState.newNickname)
                }
            }
            26 -> {
                val context = obj as RuntimeContext
                val builder = StateBuilder(OAuthFailureState)
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 10))
                RuntimeResult(builder.commands, builder.state)
            }
            27 -> {
                val context = obj as RuntimeContext
                ConfirmationHelpProcess(context.events, context.config, 2)
            }
            // The cast only checks that obj is an OAuthFailureState; its value is otherwise
            // unused, and the same OAuthFailureScreen object is returned every time.
            28 -> {
                obj as OAuthFailureState
                OAuthFailureScreen
            }
            else -> {
                // Reached for any classId above 28 or below 0, starting from OAuthNotFoundState
                // with lambda index 11.
                val context = obj as RuntimeContext
                val builder = StateBuilder(OAuthNotFoundState)
                UiHelpers.launch(builder, AcceptTermsSuspendLambda(context, builder, null, 11))
                RuntimeResult(builder.commands, builder.state)
            }
        }
    }
}
