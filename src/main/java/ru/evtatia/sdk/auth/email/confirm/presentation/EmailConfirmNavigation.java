/*
 * A no-argument callback that, on invoke, sends one of three email-confirm actions to the view
 * model's e method and returns Unit. Each action is built from the stored route's process type and
 * process id: id 0 sends ResendCodeAction, id 1 sends ChangeEmailAction, and any other id sends
 * StartTimerAction.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ru.evtatia.sdk.auth.email.confirm.ChangeEmailAction;
import ru.evtatia.sdk.auth.email.confirm.ResendCodeAction;
import ru.evtatia.sdk.auth.email.confirm.StartTimerAction;
import ru.evtatia.sdk.auth.router.AuthRoute;

public final class EmailConfirmNavigation implements Function0 {
    public final int id;
    public final tb.s_2 viewModel;
    public final AuthRoute.EmailConfirm route;

    public EmailConfirmNavigation(tb.s_2 viewModel, AuthRoute.EmailConfirm route, int id) {
        this.id = id;
        this.viewModel = viewModel;
        this.route = route;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AuthRoute.EmailConfirm emailConfirm;
        switch (this.id) {
            case 0:
                this.viewModel.e(new ResendCodeAction(this.route.getProcessType(), this.route.getProcessId()));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.e(new ChangeEmailAction(this.route.getProcessType(), this.route.getProcessId()));
                return Unit.INSTANCE;
            default:
                // Reached for every id other than 0 or 1, such as 2 or -1. The timer action also
                // takes the route's expireAt value, read on each invoke rather than when the
                // callback is built.
                tb.s_2 eventSink = this.viewModel;
                emailConfirm = this.route;
                eventSink.e(new StartTimerAction(emailConfirm.getProcessType(), emailConfirm.getProcessId(), emailConfirm.getExpireAt().getValue()));
                return Unit.INSTANCE;
        }
    }
}
