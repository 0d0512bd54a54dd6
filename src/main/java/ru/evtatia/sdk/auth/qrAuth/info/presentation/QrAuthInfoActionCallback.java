/*
 * Shared zero-argument callback for several screens: the integer variant fixed at construction
 * chooses which singleton action goes to the captured EventSink on each invoke. Variants 0 to 14
 * cover QR auth info and success closing, account selection, SBP bank list reload, back and close,
 * and two-factor session restarts and help. The callback keeps no other state and returns Unit.
 */
package ru.evtatia.sdk.auth.qrAuth.info.presentation;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm;
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint;
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall;
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm;

import runtime.EventSink;

public final class QrAuthInfoActionCallback implements Function0 {
    /**
     * Selects the action in invoke. Values outside 0 to 14 fall through to the default branch.
     */
    public final int variant;
    /**
     * Receives every action, and handleAction is called exactly once per invoke.
     */
    public final EventSink dispatcher;

    public QrAuthInfoActionCallback(EventSink eventSink, int variant) {
        this.variant = variant;
        this.dispatcher = eventSink;
    }

    // Each variant sends one fixed action to the view model.
    @Override
    public final Object invoke() {
        // Lookup is by exact value. For example, variant 9 sends EmailConfirm RestartSession, 10
        // sends EntryPoint RestartLoadingContext and 11 sends PhoneCall NextAvailableSession.
        switch (this.variant) {
            case 0:
                this.dispatcher.handleAction(ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoCloseAction.INSTANCE);
                break;
            case 1:
                this.dispatcher.handleAction(ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoReloadAction.INSTANCE);
                break;
            case 2:
                this.dispatcher.handleAction(ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoCloseAction.INSTANCE);
                break;
            case 3:
                this.dispatcher.handleAction(ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccessCloseAction.INSTANCE);
                break;
            case 4:
                this.dispatcher.handleAction(ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccessCloseAction.INSTANCE);
                break;
            case 5:
                this.dispatcher.handleAction(ru.evtatia.sdk.auth.select.AccountSelectAction.INSTANCE);
                break;
            case 6:
                this.dispatcher.handleAction(ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListReloadAction.INSTANCE);
                break;
            case 7:
                this.dispatcher.handleAction(ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListBackAction.INSTANCE);
                break;
            case 8:
                this.dispatcher.handleAction(ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListCloseAction.INSTANCE);
                break;
            case 9:
                this.dispatcher.handleAction(EmailConfirm.Action.RestartSession.INSTANCE);
                break;
            case 10:
                this.dispatcher.handleAction(EntryPoint.Action.RestartLoadingContext.INSTANCE);
                break;
            case 11:
                this.dispatcher.handleAction(PhoneCall.Action.NextAvailableSession.INSTANCE);
                break;
            case 12:
                this.dispatcher.handleAction(PhoneCall.Action.RestartSession.INSTANCE);
                break;
            case 13:
                this.dispatcher.handleAction(SmsConfirm.Action.RestartSession.INSTANCE);
                break;
            case 14:
                this.dispatcher.handleAction(SmsConfirm.Action.ShowHelp.INSTANCE);
                break;
            // Any unlisted variant, for example 15 or -1, sends the same SmsConfirm RestartSession
            // action as variant 13. An out-of-range variant therefore still dispatches an action
            // instead of throwing.
            default:
                this.dispatcher.handleAction(SmsConfirm.Action.RestartSession.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
