/*
 * Zero-argument callback that, when invoked, reads the process id from the captured AuthInfo route
 * and sends one event carrying it to the EventSink. The variant fixed at construction picks the
 * event type.
 */
package ru.evtatia.sdk.auth.qrAuth.info.presentation;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoEvent;
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoProcessEvent;
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute;

import runtime.EventSink;

public final class ProcessIdActionCallback implements Function0 {
    public final int variant;
    public final EventSink dispatcher;
    public final QrAuthRoute.AuthInfo screen;

    public ProcessIdActionCallback(EventSink eventSink, QrAuthRoute.AuthInfo screen, int variant) {
        this.variant = variant;
        this.dispatcher = eventSink;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        // Variant 0 sends QrAuthInfoProcessEvent, and any other value, such as 1 or -1, sends
        // QrAuthInfoEvent. getProcessId is read on each call, not cached.
        switch (this.variant) {
            case 0:
                QrAuthInfoProcessEvent processEvent = new QrAuthInfoProcessEvent(this.screen.getProcessId());
                this.dispatcher.handleAction(processEvent);
                break;
            default:
                QrAuthInfoEvent qrAuthInfoEvent = new QrAuthInfoEvent(this.screen.getProcessId());
                this.dispatcher.handleAction(qrAuthInfoEvent);
                break;
        }
        return Unit.INSTANCE;
    }
}
