/*
 * Implements one two-argument function whose behavior is picked by an integer selector. Most
 * branches are Compose content bodies that receive a Composer and a changed mask and draw a spacer
 * and button, a navigation entry, a screen, a themed provider, a toolbar or a navigation button.
 * One branch compares two visibility states with the captured pair. Four branches wrap state
 * reducers: they report metrics for selected actions to a MetricsReporter and then let the
 * captured reducer compute the result. Captured values are cast only when invoked, so a kind
 * paired with the wrong captured types fails with a ClassCastException at call time, not at
 * construction.
 */
package app.lambda

import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.painter.Painter
import animation.ItemSpec
import app.auth.di.AuthComponentHolder
import app.navigation.AcceptTermsState
import app.navigation.ComposeDestination
import app.navigation.NavigationHolder
import app.theme.ThemeLocals
import app.theme.ThemeValues
import components.ActionButtons
import composable.ComposableLambda
import composable.ComposableLambdaFactory
import helpers.ComposeHelpers
import layout.Spacers
import modifiers.ModifierCompanion
import navigation.NavBackStackEntry
import runtime.RuntimeResult
import screen.ScreenSpec
import ui.ThemeTokens
import visibility.VisibilityToggleHandler
import visibility.VisibilityToggleState
import ru.evtatia.sdk.auth.AuthEntryActivity
import ru.evtatia.sdk.auth.AuthContent
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.utils.AuthUtils
import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenRuntimeDeps
import ru.evtatia.sdk.auth.finishing.success.presentation.FinishingSuccessLoading
import ru.evtatia.sdk.auth.finishing.success.presentation.FinishingSuccessState
import ru.evtatia.sdk.kassa.payments.api.StyleProvider
import ru.evtatia.sdk.kassa.payments.metrics.LoginButtonMetric
import ru.evtatia.sdk.kassa.payments.metrics.LoginScreenMetric
import ru.evtatia.sdk.kassa.payments.metrics.MetricEvent
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.metrics.PaymentAuthMetric
import ru.evtatia.sdk.kassa.payments.metrics.UnbindCardMetric
import ru.evtatia.sdk.kassa.payments.metrics.UnbindScreenMetric
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListFullState
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListReady
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.SbpConfirmAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.SbpConfirmState
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.SelectBankAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ShowFullListAction
import ru.evtatia.sdk.kassa.payments.paymentAuth.AuthUnit
import ru.evtatia.sdk.kassa.payments.paymentAuth.ConfirmPasswordHandler
import ru.evtatia.sdk.kassa.payments.paymentAuth.ConfirmationStep
import ru.evtatia.sdk.kassa.payments.paymentAuth.ErrorResult
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthState
import ru.evtatia.sdk.kassa.payments.threeDS.WebViewCallback
import ru.evtatia.sdk.kassa.payments.threeDS.WebViewFragment
import ru.evtatia.sdk.kassa.payments.unbind.UnbindAction
import ru.evtatia.sdk.kassa.payments.unbind.UnbindCancelAction
import ru.evtatia.sdk.kassa.payments.unbind.UnbindCardAction
import ru.evtatia.sdk.kassa.payments.unbind.UnbindConfirmAction
import ru.evtatia.sdk.kassa.payments.unbind.UnbindState
import ru.evtatia.sdk.kassa.payments.userAuth.LoginAction
import ru.evtatia.sdk.kassa.payments.userAuth.LoginCancelAction
import ru.evtatia.sdk.kassa.payments.userAuth.LoginOtherAction
import ru.evtatia.sdk.kassa.payments.userAuth.LoginReducer
import ru.evtatia.sdk.kassa.payments.userAuth.LoginState
import ru.evtatia.sdk.kassa.payments.userAuth.LoginSubmitAction

/**
 * Function2 shared by several lambdas; [kind] selects which body runs,
 * [first] and [second] hold that lambda's captured values.
 */
class MultiKindFunction2(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * In composable branches invoke1 is the Composer and invoke2 the changed mask, and the return
     * is Unit. In reducer branches they are the current state and the action, and the delegate's
     * result is returned. Kind 4 returns a Boolean, and any kind outside 0 to 10 falls through to
     * the login reducer.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(invoke1: Any?, invoke2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer: Composer = invoke1 as Composer
                // When the low two bits of the changed mask equal 2, no input changed. If the
                // composer also allows skipping, the whole group is skipped and nothing is
                // redrawn. The same check opens every composable branch.
                if (((invoke2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The theme read sits inside its own replaceable group. startReplaceGroup and
                // endReplaceGroup must stay paired, or the composer's group stack goes out of
                // balance.
                composer.startReplaceGroup(-943981937)
                val theme = composer.consume(ThemeLocals.localThemeValues) as ThemeValues
                composer.endReplaceGroup()
                // The gap comes from the current theme's spacing, so it follows theme changes on
                // recomposition.
                val padding2: Float = theme.spacing
                Spacers.spacer(composer, c_2.c(ModifierCompanion.INSTANCE, padding2))
                // The button is drawn only when a label was captured. A null first leaves just the
                // spacer, and second is then never cast.
                val it: String? = this.first as String?
                if (it != null) {
                    ActionButtons.actionButton(it, null, false, this.second as Function0<Unit>, composer, 0, 6)
                }
                return Unit
            }
            1 -> {
                invoke1 as Composer
                if (((invoke2 as Number).toInt() and 3) == 2 && invoke1.skipping) {
                    invoke1.skipToGroupEnd()
                    return Unit
                }
                // The captured holder's host content draws the captured back-stack entry with no
                // extra changed flags.
                val navHostController = (this.first as NavigationHolder).hostContent
                navHostController.show(this.second as NavBackStackEntry, invoke1, 0)
                return Unit
            }
            2 -> {
                invoke1 as Composer
                if (((invoke2 as Number).toInt() and 3) == 2 && invoke1.skipping) {
                    invoke1.skipToGroupEnd()
                    return Unit
                }
                // The captured screen spec is rendered with the captured content lambda as its
                // body.
                ComposeHelpers.renderScreen(this.first as ScreenSpec, this.second as ComposableLambda, invoke1, 0)
                return Unit
            }
            3 -> {
                val composer: Composer = invoke1 as Composer
                // The entry is cast before the skip check, so a wrongly typed first throws even on
                // a skipped recomposition.
                val backStackEntry: NavBackStackEntry = this.first as NavBackStackEntry
                if (((invoke2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The destination must be a ComposeDestination; any other destination type throws
                // here.
                val destination = backStackEntry.destination as ComposeDestination
                destination.content.render(this.second as ItemSpec, backStackEntry, composer, 0)
                return Unit
            }
            4 -> {
                val handler: VisibilityToggleHandler = this.first as VisibilityToggleHandler
                val handler2: VisibilityToggleHandler = this.second as VisibilityToggleHandler
                val handler3: VisibilityToggleState = invoke1 as VisibilityToggleState
                val handler4: VisibilityToggleState = invoke2 as VisibilityToggleState
                // Returns true only when both arguments equal the captured values in the same
                // order. With captured (a, b), the call (b, a) gives false unless the values are
                // equal across positions.
                return ((handler3 == handler) && (handler4 == handler2))
            }
            5 -> {
                val activity = this.first as AuthEntryActivity
                val composer: Composer = invoke1 as Composer
                if (((invoke2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The style comes from the activity's config value, cast to Config, so a null or
                // other value throws before anything is provided. The auth content is wrapped in a
                // composable lambda created through the current composer.
                StyleProvider.provide(
                    (activity.config.value as Config).style,
                    ComposableLambdaFactory.create(-428814840, AuthContent(activity, this.second as AuthComponentHolder), composer),
                    composer,
                    56,
                )
                return Unit
            }
            6 -> {
                val composer: Composer = invoke1 as Composer
                if (((invoke2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                composer.startReplaceGroup(-1886872090)
                val state: FinishingSuccessState = this.first as FinishingSuccessState
                // A painter is loaded only when the state is not FinishingSuccessLoading; while
                // loading, the toolbar receives null in that position. The painter lookup stays
                // inside the replaceable group so the group's content can differ between the two
                // cases.
                val it: Painter? = if (state !is FinishingSuccessLoading) (ThemeTokens.painter(
                        2131231018,
                        composer,
                        0,
                    )) else null
                composer.endReplaceGroup()
                ThemeTokens.toolbar(
                    "",
                    null,
                    it,
                    this.second as Function0<Unit>,
                    null,
                    0L,
                    0L,
                    composer,
                    6,
                    490,
                )
                return Unit
            }
            7 -> {
                val reporter = this.first as MetricsReporter
                val state = invoke1 as BankListState
                val action = invoke2 as BankListAction
                // Each branch needs both the action type and the matching state type. For example,
                // SelectBankAction while the state is not BankListReady reports nothing. Selecting
                // a bank reports at once, with a flag that is false when the deeplink starts with
                // "http" (case-sensitive) and true otherwise, and yields an empty pair so the loop
                // below adds nothing.
                val metrics: Iterable<Pair<String?, List<MetricEvent>?>> = when {
                    action is ShowFullListAction && state is BankListFullState -> listOf(Pair("showBankFullList", null))
                    action is SelectBankAction && state is BankListReady -> {
                        reporter.report("actionSelectOrdinaryBank", !action.deeplink.startsWith("http", false))
                        listOf(Pair(null, null))
                    }
                    action is SbpConfirmAction && state is SbpConfirmState -> listOf(Pair("actionSBPConfirmation", null))
                    else -> listOf(Pair(null, null))
                }
                // Pairs with a null event name are skipped, so only the full-list and confirmation
                // cases reach the reporter here, each with a null payload.
                for (pair in metrics) {
                    val event = pair.first ?: continue
                    reporter.report(event, pair.second)
                }
                // The reducer always runs after any reporting, whether or not a metric matched,
                // and its result is cast to RuntimeResult.
                val result = (this.second as AcceptTermsState).invoke(state, action) as RuntimeResult
                return result
            }
            8 -> {
                val state = invoke1 as PaymentAuthState
                val action = invoke2 as ConfirmPasswordHandler
                val metric: Pair<String?, List<MetricEvent>?> = when (action) {
                    // AuthUnit is matched by equality, as a single object. A confirmation step and
                    // an error result both report the value 0, and AuthUnit reports 1.
                    AuthUnit -> Pair("actionPaymentAuthorization", listOf(PaymentAuthMetric(1)))
                    is ConfirmationStep -> Pair("actionPaymentAuthorization", listOf(PaymentAuthMetric(0)))
                    is ErrorResult -> Pair("actionPaymentAuthorization", listOf(PaymentAuthMetric(0)))
                    else -> Pair(null, null)
                }
                val event = metric.first
                // Only the three matched actions are reported; any other action goes straight to
                // the reducer.
                if (event != null) {
                    (this.first as MetricsReporter).report(event, metric.second)
                }
                val result = (this.second as AcceptTermsState).invoke(state, action) as RuntimeResult
                return result
            }
            9 -> {
                val composer: Composer = invoke1 as Composer
                val fragment: WebViewFragment = this.first as WebViewFragment
                if (((invoke2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The callback is remembered across recompositions. It is rebuilt only when a
                // different fragment instance arrives or nothing has been remembered yet, so the
                // navigation button keeps the same lambda otherwise.
                composer.startReplaceGroup(-174900059)
                val changed = composer.changedInstance(fragment)
                var remembered = composer.rememberedValue()
                if (changed || remembered === Composer.Empty) {
                    remembered = WebViewCallback(fragment, 2)
                    composer.updateRememberedValue(remembered)
                }
                val function0 = remembered as Function0<Unit>
                composer.endReplaceGroup()
                val showElevation: Boolean? = this.second as Boolean?
                AuthUtils.NavigationButton(function0, showElevation!!, composer, 0)
                return Unit
            }
            10 -> {
                val state = invoke1 as UnbindState
                val action = invoke2 as UnbindAction
                val metric: Pair<String?, List<MetricEvent>?> = when (action) {
                    is UnbindCardAction -> {
                        // Both unbind-card cases use the same screen event. The payload is 0 when
                        // the action carries a card and 1 when it carries none.
                        if (action.card != null) {
                            Pair("screenUnbindCard", listOf(UnbindScreenMetric(0)))
                        } else {
                            Pair("screenUnbindCard", listOf(UnbindScreenMetric(1)))
                        }
                    }
                    is UnbindCancelAction -> Pair("actionUnbindBankCard", listOf(UnbindCardMetric(0)))
                    is UnbindConfirmAction -> Pair("actionUnbindBankCard", listOf(UnbindCardMetric(1)))
                    else -> Pair(null, null)
                }
                val event = metric.first
                if (event != null) {
                    (this.first as MetricsReporter).report(event, metric.second)
                }
                // This branch delegates to an AuxTokenRuntimeDeps instance, while kinds 7 and 8
                // use AcceptTermsState.
                val result = (this.second as AuxTokenRuntimeDeps).invoke(state, action) as RuntimeResult
                return result
            }
            else -> {
                val state = invoke1 as LoginState
                val action = invoke2 as LoginAction
                // A submit sends the screen metric together with the action's own metric. Cancel
                // and other each send a fixed screen-and-button pair. Unknown actions produce null
                // and report nothing.
                val metricsPayload: List<MetricEvent>? = when (action) {
                    is LoginSubmitAction -> listOf<MetricEvent>(
                        LoginScreenMetric(2),
                        action.metric,
                    )
                    is LoginCancelAction -> listOf<MetricEvent>(
                        LoginScreenMetric(0),
                        LoginButtonMetric(0),
                    )
                    is LoginOtherAction -> listOf<MetricEvent>(
                        LoginScreenMetric(1),
                        LoginButtonMetric(1),
                    )
                    else -> null
                }
                // All events for one action go out in a single report under one event name.
                metricsPayload?.let { events ->
                    (this.first as MetricsReporter).report("actionMoneyAuthLogin", events)
                }
                // The login reducer's result is returned without a RuntimeResult cast, unlike the
                // other reducer branches.
                val result = (this.second as LoginReducer).reduce(state, action)
                return result
            }
        }
    }

    /** Bank list reducer that reports metrics through [reporter] before delegating. */
    constructor(reporter: MetricsReporter, reducer: AcceptTermsState) : this(7, reporter, reducer)
}
