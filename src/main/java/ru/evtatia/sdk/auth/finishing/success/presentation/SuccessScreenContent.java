/*
 * Replays one of eleven composable calls on recomposition: the success screen, several auth
 * routes, passport, QR info, account, and email or SMS confirmation. Five constructors store up to
 * seven arguments in untyped positional fields along with the variant. invoke later casts those
 * fields back by variant and forwards them with flags derived from the captured mask. Each variant
 * gives the fields different types, so a field's meaning depends on the variant chosen at
 * construction, and the argument order handed to each screen does not always follow field order.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation;

import account.AccountScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import events.EventSink;

import hosts.AccountHost;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.ReceiveChannel;

import nickname.NicknameScreens;

import qrauth.QrAuthScreens;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.QrAuthConfig;
import ru.evtatia.sdk.auth.RemoteConfig;
import ru.evtatia.sdk.auth.ResultData;
import ru.evtatia.sdk.auth.api.account.model.UserAccount;
import ru.evtatia.sdk.auth.api.core.CoreTimeSource;
import ru.evtatia.sdk.auth.passport.presentation.PassportState;
import ru.evtatia.sdk.auth.password.create.presentation.PasswordCreateRoute;
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmRoute;
import ru.evtatia.sdk.auth.qrAuth.info.presentation.QrAuthInfoState;
import ru.evtatia.sdk.auth.router.AuthRoute;
import ru.evtatia.sdk.auth.router.ScreenRoute;
import ru.evtatia.sdk.auth.router.account.AccountRouter;
import ru.evtatia.sdk.auth.router.auth.AuthRouter;
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens;
import ru.evtatia.sdk.auth.utils.ResourceMapper;
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmInteractor;
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository;
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmRoute;
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmState;
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor;
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmRepository;
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmRoute;

import shared.SharedFunctions;

import success.SuccessContents;

// Restartable composable lambda; variant selects the screen it recomposes
public final class SuccessScreenContent implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 9 each have a case, and every other value, including the
     * 10 set for SMS confirmation, takes the default branch.
     */
    public final int variant;
    /**
     * The leading argument of each call: a screen state, an EventSink, an AccountHost or a two_fa
     * Config, depending on the variant.
     */
    public final Object first;
    /**
     * A ReceiveChannel for 0, 6 and 9, a route for 1, 2, 4 and 5, a List for 3, a Config for 7 and
     * a repository for 8 and 10.
     */
    public final Object second;
    /**
     * Declared out of order, this field has the widest mix of types: the last Function0 of variant
     * 0, the Function2 of 2 and 3, the routers of 1, 4 and 5, and the o8.j callbacks of 8, 9 and
     * 10.
     */
    public final Object seventh;
    /**
     * A Function0 in most variants, but a ResourceMapper for 2, a ResultData for 4 and a
     * UserAccount for 7.
     */
    public final Object third;
    /**
     * A Function0 for 0, 3, 6, 8, 9 and 10, a ResultData for 1, 5 and 7, a String for 2 and a
     * RemoteConfig for 4.
     */
    public final Object fourth;
    /**
     * A Function0 for 0, 3, 6 and 9 and a CoreTimeSource for 8 and 10; otherwise a Config,
     * ResultData, Config.ProductType or RemoteConfig.
     */
    public final Object fifth;
    /**
     * A Function0 for 0, 3, 6 and 9, a ResourceMapper for 1, 4 and 5, a router for 2 and 7, and
     * the confirm interactor for 8 and 10.
     */
    public final Object sixth;
    /**
     * Changed mask captured at construction and reused, with bit 0 set, on every invoke.
     */
    public final int changed;

    /**
     * Used for the variants with a ReceiveChannel in second (0, 6 and 9). seventh is a Function0 for 0, a
     * QrAuthConfig for 6 and an o8.j for 9; for 6 and 9 the parameter order follows the call
     * order.
     */
    public SuccessScreenContent(Object first, ReceiveChannel second, Object seventh, Function0 third, Function0 fourth,
            Function0 fifth, Function0 sixth, int changed, int variant) {
        // seventh is stored as given, so its cast in invoke must match the variant that comes with
        // it.
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.seventh = seventh;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changed = changed;
    }

    /**
     * The Integer passed in is only cast; the flags always come from the stored changed field.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            // The five actions go out as third to sixth and then seventh, so seventh is the fifth
            // action.
            case 0:
                {
                    SuccessScreenState state = (SuccessScreenState) this.first;
                    ReceiveChannel source = (ReceiveChannel) second;
                    Function0 action1 = (Function0) this.third;
                    Function0 action2 = (Function0) this.fourth;
                    Function0 action3 = (Function0) this.fifth;
                    Function0 action4 = (Function0) this.sixth;
                    Function0 action5 = (Function0) this.seventh;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // With a changed of 2, for example, updateChangedFlags receives 3.
                    SuccessContents.successContent(state, source, action1, action2, action3, action4, action5,
                            composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // The field types match the nine-argument constructor that types third as Function0;
            // the action is passed last, after the router.
            case 1:
                {
                    EventSink sink = (EventSink) this.first;
                    AuthRoute.LoginEnter route = (AuthRoute.LoginEnter) second;
                    ResultData resultData = (ResultData) this.fourth;
                    Config config = (Config) this.fifth;
                    ResourceMapper mapper = (ResourceMapper) this.sixth;
                    AuthRouter router = (AuthRouter) this.seventh;
                    Function0 action = (Function0) this.third;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    SharedFunctions.loginEnterRoute(sink, route, resultData, config, mapper, router, action, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // third is the mapper here, and the String in fourth goes between the mapper and the
            // ResultData.
            case 2:
                {
                    EventSink sink = (EventSink) this.first;
                    AuthRoute.Nickname route = (AuthRoute.Nickname) second;
                    ResourceMapper mapper = (ResourceMapper) this.third;
                    String text = (String) this.fourth;
                    ResultData resultData = (ResultData) this.fifth;
                    AuthRouter router = (AuthRouter) this.sixth;
                    Function2 callback = (Function2) this.seventh;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    NicknameScreens.nicknameRoute(sink, route, mapper, text, resultData, router, callback, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // The List in second sits between the state and the four actions, and the Function2
            // comes last.
            case 3:
                {
                    PassportState state = (PassportState) this.first;
                    List items = (List) second;
                    Function0 action1 = (Function0) this.third;
                    Function0 action2 = (Function0) this.fourth;
                    Function0 action3 = (Function0) this.fifth;
                    Function0 action4 = (Function0) this.sixth;
                    Function2 callback = (Function2) this.seventh;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    SharedFunctions.passportContent(state, items, action1, action2, action3, action4, callback,
                            composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // This route takes no callback: all seven fields carry data, with the ResultData in
            // third rather than fourth.
            case 4:
                {
                    EventSink sink = (EventSink) this.first;
                    AuthRoute.PasswordCreate route = (AuthRoute.PasswordCreate) second;
                    ResultData resultData = (ResultData) this.third;
                    RemoteConfig remoteConfig = (RemoteConfig) this.fourth;
                    Config.ProductType productType = (Config.ProductType) this.fifth;
                    ResourceMapper mapper = (ResourceMapper) this.sixth;
                    AuthRouter router = (AuthRouter) this.seventh;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    PasswordCreateRoute.passwordCreateRoute(sink, route, resultData, remoteConfig, productType, mapper,
                            router, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // Same field layout as case 1, except that fifth holds a Config.ProductType instead of
            // a Config.
            case 5:
                {
                    EventSink sink = (EventSink) this.first;
                    AuthRoute.PhoneConfirm route = (AuthRoute.PhoneConfirm) second;
                    ResultData resultData = (ResultData) this.fourth;
                    Config.ProductType productType = (Config.ProductType) this.fifth;
                    ResourceMapper mapper = (ResourceMapper) this.sixth;
                    AuthRouter router = (AuthRouter) this.seventh;
                    Function0 action = (Function0) this.third;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    PhoneConfirmRoute.phoneConfirmRoute(sink, route, resultData, productType, mapper, router, action,
                            composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // The QrAuthConfig in seventh is passed third, ahead of the four actions.
            case 6:
                {
                    QrAuthInfoState state = (QrAuthInfoState) this.first;
                    ReceiveChannel source = (ReceiveChannel) second;
                    QrAuthConfig qrAuthConfig = (QrAuthConfig) this.seventh;
                    Function0 action1 = (Function0) this.third;
                    Function0 action2 = (Function0) this.fourth;
                    Function0 action3 = (Function0) this.fifth;
                    Function0 action4 = (Function0) this.sixth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    QrAuthScreens.qrAuthInfoContent(state, source, qrAuthConfig, action1, action2, action3, action4,
                            composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // Here second holds a Config, not a channel or a route, and seventh holds the
            // ResourceMapper.
            case 7:
                {
                    AccountHost host = (AccountHost) this.first;
                    Config config = (Config) second;
                    UserAccount account = (UserAccount) this.third;
                    ResultData resultData = (ResultData) this.fourth;
                    RemoteConfig remoteConfig = (RemoteConfig) this.fifth;
                    AccountRouter router = (AccountRouter) this.sixth;
                    ResourceMapper mapper = (ResourceMapper) this.seventh;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    AccountScreens.accountContent(host, config, account, resultData, remoteConfig, router, mapper,
                            composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // Matches the dedicated email confirm constructor; the o8.j callback comes before the
            // two actions.
            case 8:
                {
                    ru.evtatia.sdk.two_fa.Config config = (ru.evtatia.sdk.two_fa.Config) this.first;
                    EmailConfirmRepository repository = (EmailConfirmRepository) second;
                    CoreTimeSource timeSource = (CoreTimeSource) this.fifth;
                    EmailConfirmInteractor interactor = (EmailConfirmInteractor) this.sixth;
                    o8.j callback = (o8.j) this.seventh;
                    Function0 action1 = (Function0) this.third;
                    Function0 action2 = (Function0) this.fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    EmailConfirmRoute.emailConfirmRoute(config, repository, timeSource, interactor, callback, action1,
                            action2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // Same layout as case 6, but with an o8.j callback in seventh passed before the four
            // actions.
            case 9:
                {
                    EmailConfirmState state = (EmailConfirmState) this.first;
                    ReceiveChannel source = (ReceiveChannel) second;
                    o8.j callback = (o8.j) this.seventh;
                    Function0 action1 = (Function0) this.third;
                    Function0 action2 = (Function0) this.fourth;
                    Function0 action3 = (Function0) this.fifth;
                    Function0 action4 = (Function0) this.sixth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    EmailConfirmScreens.emailConfirmContent(state, source, callback, action1, action2, action3,
                            action4, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
            // Variant 10 from the SMS constructor lands here, as does any other unmatched value;
            // unlike case 8, the callback follows the two actions.
            default:
                {
                    ru.evtatia.sdk.two_fa.Config config = (ru.evtatia.sdk.two_fa.Config) this.first;
                    SmsConfirmRepository repository = (SmsConfirmRepository) second;
                    CoreTimeSource timeSource = (CoreTimeSource) this.fifth;
                    SmsConfirmInteractor interactor = (SmsConfirmInteractor) this.sixth;
                    Function0 action1 = (Function0) this.third;
                    Function0 action2 = (Function0) this.fourth;
                    o8.j callback = (o8.j) this.seventh;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    SmsConfirmRoute.smsConfirmRoute(config, repository, timeSource, interactor, action1, action2,
                            callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    break;
                }
        }
        // Unit is returned for every variant; the screen call's side effects are the only outcome.
        return Unit.INSTANCE;
    }

    /**
     * Stores each argument in the field of the same name; its slots fit variants such as 2, 3, 4
     * and 7, which no typed constructor matches.
     */
    public SuccessScreenContent(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth,
            Object seventh, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.changed = changed;
    }

    /**
     * Fixes variant 8; its parameters follow the email confirm call order and go into the
     * positional fields that invoke reads back.
     */
    public SuccessScreenContent(ru.evtatia.sdk.two_fa.Config first, EmailConfirmRepository second,
            CoreTimeSource fifth, EmailConfirmInteractor sixth, o8.j seventh, Function0 third, Function0 fourth,
            int changed) {
        variant = 8;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fixes variant 10, which invoke handles in its default branch; the callback is the last
     * parameter, matching the SMS call order.
     */
    public SuccessScreenContent(ru.evtatia.sdk.two_fa.Config first, SmsConfirmRepository second,
            CoreTimeSource fifth, SmsConfirmInteractor sixth, Function0 third, Function0 fourth, o8.j seventh,
            int changed) {
        variant = 10;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.sixth = sixth;
        this.third = third;
        this.fourth = fourth;
        this.seventh = seventh;
        this.changed = changed;
    }

    /**
     * Parameter types match cases 1 and 5, where fifth is a Config or a Config.ProductType, hence
     * the Object type; the caller supplies the variant.
     */
    public SuccessScreenContent(EventSink first, ScreenRoute second, ResultData fourth, Object fifth,
            ResourceMapper sixth, AuthRouter seventh, Function0 third, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.third = third;
        this.changed = changed;
    }
}
