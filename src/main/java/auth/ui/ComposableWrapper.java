/*
 * Defers a call to one of many Compose screen functions. An instance stores up to four untyped
 * arguments, a flags int and a case number. invoke(composer, Integer) later casts the stored
 * arguments to the types the chosen target needs and calls it with the composer and adjusted
 * flags. The four constructors differ only in which parameter goes into which slot. Every
 * invocation returns UnitValue.INSTANCE.
 */
package auth.ui;

import layout.ScreenOptions;
import layout.ViewHost;

import lifecycle.LifecycleGuard;

import composeutil.ComposeNodes;

import screens.CommonScreens;

import authui.AuthScreens;

import lambda.ContentLambda;

import common.UnitValue;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.support.AppHelper;

import app.ui.AbstractEncoder;

import theme.ThemeTokens;

import kotlin.jvm.functions.Function0;

import callbacks.PairCallback;
import callbacks.ValueCallback;

import mapper.StringResources;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.QrAuthConfig;
import ru.evtatia.sdk.auth.RemoteConfig;
import ru.evtatia.sdk.auth.api.ProcessType;
import ru.evtatia.sdk.auth.api.account.model.UserAccount;
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ConfirmationHelpState;
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmComposables;
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmViewState;
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmState;
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.BottomSheetState;
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.BottomSheets;
import ru.evtatia.sdk.auth.password.finish.presentation.PasswordFinishState;
import ru.evtatia.sdk.auth.phone.countries.presentation.CountriesState;
import ru.evtatia.sdk.auth.router.AuthRoute$PasswordFinish;
import ru.evtatia.sdk.auth.router.auth.AuthRouter;
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens;
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver;
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType;
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthDialogState;
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthInputState;
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthScreenState;
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmUiState;

import events.EventSink;

import host.ScreenScope;

public final class ComposableWrapper implements PairCallback {
    /**
     * Picks the branch in invoke: 0 through 20 each name a target, and any other value, negative
     * ones included, falls to the default IllustratedMessage branch.
     */
    public final int caseIndex;
    /**
     * Argument slots whose types depend on caseIndex: callback holds a Function0 in many cases but
     * a String in cases 1 and 14 and a Config in case 9, and first may hold a Modifier, a String,
     * a state or a ValueCallback. A wrong type is caught only when invoke casts it, as a
     * ClassCastException.
     */
    public final Object first, second, third, callback;
    /**
     * Change flags passed on to the target; invoke sets their lowest bit before handing them to
     * ComposeNodes.updateFlags, so 6 becomes 7 and 7 stays 7.
     */
    public final int flags;

    /**
     * Fills the slots in field order with second typed as LifecycleGuard, the type that cases 0, 7
     * and 11 cast second to.
     */
    public ComposableWrapper(Object first, LifecycleGuard second, Object third, Function0 callback, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Takes second before first and callback before third; all four slot parameters are plain
     * Object.
     */
    public ComposableWrapper(Object second, Object first, Object callback, Object third, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * The trailing boolean is not stored; it only keeps this overload's signature apart from the
     * one above, whose first six parameters have the same types. Here the second parameter goes to
     * callback and the third to first.
     */
    public ComposableWrapper(Object second, Object callback, Object first, Object third, int flags, int caseIndex, boolean flag) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Java picks this over the second constructor whenever the fourth argument's static type is
     * Function0, and picks the first constructor over this one when the second argument is also a
     * LifecycleGuard; the three map their leading parameters to different slots, so the static
     * types at the call site decide where each value lands.
     */
    public ComposableWrapper(Object second, Object first, Object third, Function0 callback, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                ((Integer) obj2).intValue();
                // Arguments go in the target's order, not slot order: second, first, callback,
                // third.
                CommonScreens.GuardedContent((LifecycleGuard) this.second, (Modifier) this.first, (Function0) this.callback, (ContentLambda) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 1:
                ((Integer) obj2).intValue();
                // Here both second and callback are Strings, and first, a Modifier, is passed
                // third.
                CommonScreens.TextItem((String) this.second, (String) this.callback, (Modifier) this.first, (TextType) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 2:
                ((Integer) obj2).intValue();
                ThemeTokens.ConfirmationHelpScreen((ConfirmationHelpState) this.second, (ScreenOptions) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 3:
                ((Integer) obj2).intValue();
                EmailConfirmComposables.EmailConfirmScreen((EmailConfirmState) this.second, (Config.ProductType) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 4:
                ((Integer) obj2).intValue();
                // third, a String, precedes callback here, unlike cases 2 and 3 where callback
                // comes before third.
                EmailConfirmComposables.EmailConfirmForm((EmailConfirmViewState) this.second, (RemoteConfig) this.first, (String) this.third, (Function0) this.callback, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 5:
                ((Integer) obj2).intValue();
                AuthScreens.NicknameScreen((ru.evtatia.sdk.auth.nickname.presentation.Content) this.second, (String) this.first, (ValueCallback) this.third, (Function0) this.callback, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 6:
                ((Integer) obj2).intValue();
                AppHelper.OAuthFailureScreen((ru.evtatia.sdk.auth.oauth.failure.presentation.OAuthFailureScreen) this.second, (ScreenOptions) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 7:
                ((Integer) obj2).intValue();
                BottomSheets.BottomSheetContent((BottomSheetState) this.first, (LifecycleGuard) this.second, (ViewHost) this.third, (Function0) this.callback, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 8:
                ((Integer) obj2).intValue();
                // Three Function0 slots go in the order callback, first, third, so swapping two of
                // them at construction wires the wrong handlers without any cast failure.
                AbstractEncoder.ShowAccountFields((UserAccount) this.second, (Function0) this.callback, (Function0) this.first, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 9:
                ((Integer) obj2).intValue();
                // callback holds the Config and third the AuthRouter, so no slot in this case
                // carries a handler.
                CommonScreens.PasswordFinishRoute((EventSink) this.second, (AuthRoute$PasswordFinish) this.first, (Config) this.callback, (AuthRouter) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 10:
                ((Integer) obj2).intValue();
                passwordui.Content.ScreenContent((PasswordFinishState) this.second, (ScreenOptions) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 11:
                ((Integer) obj2).intValue();
                AuthScreens.CountriesScreen((CountriesState) this.first, (LifecycleGuard) this.second, (ValueCallback) this.third, (Function0) this.callback, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 12:
                ((Integer) obj2).intValue();
                AppHelper.QrAuthFailureScreen((ru.evtatia.sdk.auth.qrAuth.failure.presentation.QrFailureViewModel) this.second, (ScreenOptions) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 13:
                ((Integer) obj2).intValue();
                StringResources.QrAuthInfoScreen((ru.evtatia.sdk.auth.qrAuth.info.presentation.Content) this.second, (QrAuthConfig) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 14:
                ((Integer) obj2).intValue();
                // callback carries a String and third an ErrorMessageResolver.
                ru.evtatia.sdk.kassa.payments.api.SignInContent.SignInScreen((ru.evtatia.sdk.auth.api.signIn.SignInState) this.second, (Config) this.first, (String) this.callback, (ErrorMessageResolver) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 15:
                ((Integer) obj2).intValue();
                AbstractEncoder.ShowProcessDialog((ErrorMessageResolver) this.second, (ProcessType) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 16:
                ((Integer) obj2).intValue();
                // Cases 16 to 19 share one layout: state in second, a ValueCallback in first, then
                // callback and third as Function0 handlers.
                ru.evtatia.sdk.auth.ui.compose.PaymentAuthScreens.PaymentAuthScreen((PaymentAuthScreenState) this.second, (ValueCallback) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 17:
                ((Integer) obj2).intValue();
                ru.evtatia.sdk.auth.ui.compose.PaymentAuthScreens.PaymentAuthDialog((PaymentAuthDialogState) this.second, (ValueCallback) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 18:
                ((Integer) obj2).intValue();
                ru.evtatia.sdk.auth.ui.compose.PaymentAuthScreens.PaymentAuthInput((PaymentAuthInputState) this.second, (ValueCallback) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 19:
                ((Integer) obj2).intValue();
                EmailConfirmScreens.renderContent((EmailConfirmUiState) this.second, (ValueCallback) this.first, (Function0) this.callback, (Function0) this.third, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            case 20:
                ((Integer) obj2).intValue();
                // Unlike cases 16 to 19, first holds the state and second a ScreenScope, and third
                // precedes callback.
                ru.evtatia.sdk.auth.utils.AuthUtils.SmsConfirmBody((ScreenScope) this.second, (ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmState) this.first, (ValueCallback) this.third, (Function0) this.callback, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
            default:
                ((Integer) obj2).intValue();
                // Reached for every caseIndex outside 0 to 20; the three String slots are passed
                // as second, first, third, so their placement at construction decides which text
                // goes where.
                ru.evtatia.sdk.auth.utils.AuthUtils2.IllustratedMessage((String) this.second, (String) this.first, (String) this.third, (Function0) this.callback, (Composer) obj, ComposeNodes.updateFlags(this.flags | 1));
                break;
        }
        return unit;
    }
}
