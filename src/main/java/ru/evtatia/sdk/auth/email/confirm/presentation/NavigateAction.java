/*
 * A no-argument callback that, on invoke, sends one singleton screen action to the view model's e
 * method and returns Unit. The id given at construction chooses the action. One class covers
 * actions from many auth screens: email confirm, email enter, finishing failure, loading, login,
 * oauth failure, passport, password create, enter and finish, phone confirm, phone enter and QR
 * auth failure. Because id is final, a given instance always sends the same action.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NavigateAction implements Function0 {
    /**
     * Fixed per instance. Ids 0 to 28 each select a case, and any other value, negative or above
     * 28, falls to the default.
     */
    public final int id;
    public final tb.s_2 viewModel;

    public NavigateAction(tb.s_2 viewModel, int id) {
        this.id = id;
        this.viewModel = viewModel;
    }

    // id picks which screen action is sent to the view model
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            // Ids 0 to 2 send email-confirm back, close and retry actions, and id 3 sends the
            // email-enter back action.
            case 0:
                this.viewModel.e(ru.evtatia.sdk.auth.email.confirm.EmailConfirmBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.e(ru.evtatia.sdk.auth.email.confirm.EmailConfirmCloseAction.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.e(ru.evtatia.sdk.auth.email.confirm.EmailConfirmRetryAction.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.e(ru.evtatia.sdk.auth.email.enter.EmailEnterBackAction.INSTANCE);
                return Unit.INSTANCE;
            // Ids 4 to 7 send finishing-failure actions: retry, close, back and support, in that
            // order.
            case 4:
                this.viewModel.e(ru.evtatia.sdk.auth.finishing.failure.FinishingFailureRetryAction.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.e(ru.evtatia.sdk.auth.finishing.failure.FinishingFailureCloseAction.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.e(ru.evtatia.sdk.auth.finishing.failure.FinishingFailureBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.viewModel.e(ru.evtatia.sdk.auth.finishing.failure.FinishingFailureSupportAction.INSTANCE);
                return Unit.INSTANCE;
            // Id 8 sends the loading retry action.
            case 8:
                this.viewModel.e(ru.evtatia.sdk.auth.loading.LoadingRetryAction.INSTANCE);
                return Unit.INSTANCE;
            // Ids 9 and 10 both send LoginBackAction, so either id has the same effect.
            case 9:
                this.viewModel.e(ru.evtatia.sdk.auth.login.LoginBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.viewModel.e(ru.evtatia.sdk.auth.login.LoginBackAction.INSTANCE);
                return Unit.INSTANCE;
            // Id 11 sends the oauth-failure close action.
            case 11:
                this.viewModel.e(ru.evtatia.sdk.auth.oauth.failure.OauthFailureCloseAction.INSTANCE);
                return Unit.INSTANCE;
            // Ids 12 to 18 send passport actions in order: back, close, retry, logout, change
            // phone, change email and change password.
            case 12:
                this.viewModel.e(ru.evtatia.sdk.auth.passport.PassportBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.viewModel.e(ru.evtatia.sdk.auth.passport.PassportCloseAction.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.viewModel.e(ru.evtatia.sdk.auth.passport.PassportRetryAction.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                this.viewModel.e(ru.evtatia.sdk.auth.passport.PassportLogoutAction.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                this.viewModel.e(ru.evtatia.sdk.auth.passport.PassportChangePhoneAction.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.viewModel.e(ru.evtatia.sdk.auth.passport.PassportChangeEmailAction.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                this.viewModel.e(ru.evtatia.sdk.auth.passport.PassportChangePasswordAction.INSTANCE);
                return Unit.INSTANCE;
            // Ids 19 to 22 send password actions: create back, enter back, enter forgot and finish
            // close.
            case 19:
                this.viewModel.e(ru.evtatia.sdk.auth.password.create.PasswordCreateBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                this.viewModel.e(ru.evtatia.sdk.auth.password.enter.PasswordEnterBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                this.viewModel.e(ru.evtatia.sdk.auth.password.enter.PasswordEnterForgotAction.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                this.viewModel.e(ru.evtatia.sdk.auth.password.finish.PasswordFinishCloseAction.INSTANCE);
                return Unit.INSTANCE;
            // Ids 23 to 26 send phone actions: confirm back, confirm resend, enter back and enter
            // close.
            case 23:
                this.viewModel.e(ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 24:
                this.viewModel.e(ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmResendAction.INSTANCE);
                return Unit.INSTANCE;
            case 25:
                this.viewModel.e(ru.evtatia.sdk.auth.phone.enter.PhoneEnterBackAction.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                this.viewModel.e(ru.evtatia.sdk.auth.phone.enter.PhoneEnterCloseAction.INSTANCE);
                return Unit.INSTANCE;
            // Ids 27 and 28 send QR-auth-failure close and retry.
            case 27:
                this.viewModel.e(ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureCloseAction.INSTANCE);
                return Unit.INSTANCE;
            case 28:
                this.viewModel.e(ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureRetryAction.INSTANCE);
                return Unit.INSTANCE;
            // Any id outside 0 to 28, such as 29 or -1, sends QrAuthFailureCloseAction, the same
            // action as id 27.
            default:
                this.viewModel.e(ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureCloseAction.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
