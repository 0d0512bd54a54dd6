/*
 * One callback class whose id picks a branch. Each branch casts the four constructor slots to its
 * own types and treats p1 as the event input. The branches cover re-adding a back-stack entry,
 * resolving a tap on text to a url annotation, launching a guarded action for a picked country
 * code, registering the QR auth routes on a graph builder, turning confirmation states into UI
 * models, and recording typed code input. Branches that return nothing return Unit.
 */
package app.navigation2

import actions.GuardedActions
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import destinations.ComposableDestinations
import events.EventSink
import helpers.ExtraHelper
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf
import navigation.NavBackStackEntry
import navigation.NavController
import navigation.NavDestination
import navigation.NavGraphBuilder
import resources.Resources
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.signIn.SignInListener
import ru.evtatia.sdk.auth.nickname.presentation.NicknameNavigationAction
import ru.evtatia.sdk.auth.qrAuth.navigation.AuthFailureContent
import ru.evtatia.sdk.auth.qrAuth.navigation.AuthSuccessContent
import ru.evtatia.sdk.auth.qrAuth.navigation.FailureNavType
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthScreenContent
import ru.evtatia.sdk.auth.utils.PathTracker
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.Sbp
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationState
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpFailure
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.ui.Idle
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.ui.Info
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter
import ru.evtatia.sdk.kassa.payments.model.ConfirmationAuthType
import ru.evtatia.sdk.kassa.payments.payment.tokenize.PaymentTokenizeSource
import ru.evtatia.sdk.kassa.payments.tokenize.CreatePasswordError
import ru.evtatia.sdk.kassa.payments.tokenize.CreatePasswordReady
import ru.evtatia.sdk.kassa.payments.tokenize.CreatePasswordState
import ru.evtatia.sdk.kassa.payments.tokenize.CreatePasswordToken
import ru.evtatia.sdk.kassa.payments.tokenize.ui.TokenizeErrorUi
import ru.evtatia.sdk.kassa.payments.tokenize.ui.TokenizeReadyUi
import ru.evtatia.sdk.kassa.payments.tokenize.ui.TokenizeTokenUi
import support.LifecycleGuard
import app.work.tasks.ActionFunction0
import wrappers.ActionWrapper

class FlowCallbacks(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val id: Int,
) : (Any?) -> Any? {
    /**
     * The casts are not checked against id. A slot or p1 of the wrong type throws
     * ClassCastException at its cast, before the branch has any effect.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val replaced = first as Ref.BooleanRef
                val navigationState = second as NavigationState
                val destination = third as NavDestination
                val args = fourth as Bundle?
                val entry = p1 as NavBackStackEntry
                // The flag is the only signal the caller gets that this entry was added.
                replaced.element = true
                // An empty list is passed because no popped entries are restored with this entry.
                navigationState.addEntryToBackStack(destination, args, entry, emptyList())
                return Unit
            }

            1 -> {
                val layoutResult = first as MutableState<TextLayoutResult?>
                val text = second as AnnotatedString
                val onUrlClick = third as ((String) -> Unit)?
                val uriHandler = fourth as UriHandler
                val offset = p1 as Offset
                val value = layoutResult.value
                // Before the first text layout the state is null, so taps are ignored.
                if (value != null) {
                    // The tap position is turned into a character index within the laid-out text.
                    val position = value.multiParagraph.getOffsetForPosition(offset)
                    // Only an annotation tagged "url" that covers that exact index matches. If
                    // several do, the first one wins.
                    val annotation = text.getStringAnnotations("url", position, position).firstOrNull()
                    if (annotation != null) {
                        val url = annotation.item
                        // A caller-supplied handler takes priority over opening the url through
                        // the platform UriHandler.
                        if (onUrlClick != null) {
                            onUrlClick.invoke(url)
                        } else {
                            uriHandler.openUri(url)
                        }
                    }
                }

                return Unit
            }

            2 -> {
                val guard = first as LifecycleGuard
                val resources = second as Resources
                val sink = third as EventSink
                val selectedState = fourth as MutableState<*>
                val code = p1 as CountryCallingCode
                // Nothing happens here directly. The sink, the chosen code and the selection state
                // are wrapped in an ActionFunction0 and launched through GuardedActions with the
                // guard and resources.
                GuardedActions.launch(guard, resources, ActionFunction0(sink, code, selectedState, 2))
                return Unit
            }

            3 -> {
                val config = first as Config
                val pathTracker = second as PathTracker
                val navController = third as NavController
                val signInListener = fourth as SignInListener
                val builder = p1 as NavGraphBuilder
                // The info and success routes need no custom argument types, so they pass empty
                // type maps.
                ComposableDestinations.composable(
                    builder,
                    QrAuthRoute.AuthInfo::class,
                    emptyMap(),
                    null,
                    null,
                    null,
                    composableLambdaInstance(
                        -1447830921,
                        true,
                        QrAuthScreenContent(config, pathTracker, navController, signInListener, 0)
                    )
                )
                // The failure route carries a Failure argument. It maps that type to
                // FailureNavType backed by JsonCodec.Default so the navigation library can encode
                // it.
                ComposableDestinations.composable(
                    builder,
                    QrAuthRoute.AuthFailure::class,
                    mapOf(Pair(typeOf<Failure>(), FailureNavType(JsonCodec.Default, 0))),
                    null,
                    null,
                    null,
                    composableLambdaInstance(
                        1849620704,
                        true,
                        AuthFailureContent()
                    )
                )
                ComposableDestinations.composable(
                    builder,
                    QrAuthRoute.AuthSuccess::class,
                    emptyMap(),
                    null,
                    null,
                    null,
                    composableLambdaInstance(
                        -191054401,
                        true,
                        AuthSuccessContent(config, signInListener)
                    )
                )
                return Unit
            }

            4 -> {
                val errorFormatter = first as ErrorFormatter
                val context = second as Context
                val sink = third as EventSink
                val text = fourth as String
                val state = p1 as SbpConfirmationState
                // The retry action is built for every state but is used only by the failure
                // result.
                val retryAction = NicknameNavigationAction(sink, text, 1)
                // Sbp maps to Idle. SbpFailure maps to Info with the formatted error, a string
                // resource as the action label, and the retry action.
                return when (state) {
                    is Sbp -> Idle

                    is SbpFailure -> {
                        val message = errorFormatter.format(state.error).toString()
                        // This is the same string resource used as the action label in the default
                        // branch.
                        val actionText = context.getString(2131952975)
                        Info(message, actionText, retryAction)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            5 -> {
                val authType = first as ConfirmationAuthType
                val onCodeComplete = second as (String) -> Unit
                val errorState = third as MutableState<String>
                val codeState = fourth as MutableState<String>
                val value = p1 as String
                // Any edit clears the error message shown for the previous attempt.
                errorState.value = ""
                codeState.value = value
                // Completion fires only when the length exactly equals the expected code length.
                // With a length of 6, typing the sixth character calls onCodeComplete once. A
                // seventh character does not call it again.
                if (value.length == authType.codeLength) {
                    onCodeComplete.invoke(value)
                }

                return Unit
            }

            else -> {
                val errorFormatter = first as ErrorFormatter
                val context = second as Context
                val sink = third as EventSink
                val source = fourth as PaymentTokenizeSource
                val state = p1 as CreatePasswordState
                // As in branch 4, the retry action is prepared up front and used only for the
                // error state.
                val retryAction = ExtraHelper(26, sink, source)
                return when (state) {
                    is CreatePasswordReady -> TokenizeReadyUi
                    is CreatePasswordToken -> {
                        // The token state's source is passed straight into TokenizeTokenUi.
                        val tokenizeSource = state.source
                        TokenizeTokenUi(tokenizeSource)
                    }

                    is CreatePasswordError -> {
                        val message = errorFormatter.format(state.error).toString()
                        val actionText = context.getString(2131952975)
                        // The retry helper is wrapped in an ActionWrapper before it goes into the
                        // error UI.
                        TokenizeErrorUi(message, actionText, ActionWrapper(retryAction, 24))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
