/*
 * Dispatches each SBP confirmation event to one of two callbacks, as a Kotlin suspend lambda that
 * takes the event and a continuation. invoke builds a fresh instance through create, which stores
 * the event in the event field, and then runs invokeSuspend once. invokeSuspend passes a success
 * event's first and second values to onCredentials and calls onCancel for a cancel event. The body
 * has no suspension point, so it finishes in a single step and returns Unit.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sbp.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function0;

import kotlin.ResultKt;

import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationCancel;
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationEvent;
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationSuccess;

public final class SbpConfirmationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only create sets this, before invokeSuspend reads it. An instance made directly by the
     * constructor leaves it null, and null matches neither instanceof check, so it ends in the
     * throw below.
     */
    public Object event;
    public final Function2 onCredentials;
    public final Function0 onCancel;

    public SbpConfirmationCollector(Continuation continuation, Function0 onCancel, Function2 onCredentials) {
        super(2, continuation);
        this.onCredentials = onCredentials;
        this.onCancel = onCancel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SbpConfirmationCollector sbpConfirmationCollector = new SbpConfirmationCollector(continuation, this.onCancel, this.onCredentials);
        sbpConfirmationCollector.event = obj;
        return sbpConfirmationCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is made for each call, so each invocation keeps its own event and one
        // invocation does not overwrite another's stored event.
        SbpConfirmationCollector sbpConfirmationCollector = (SbpConfirmationCollector) create((SbpConfirmationEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sbpConfirmationCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, so it never reaches either callback.
        ResultKt.throwOnFailure(obj);
        SbpConfirmationEvent sbpConfirmationEvent = (SbpConfirmationEvent) this.event;
        if (sbpConfirmationEvent instanceof SbpConfirmationSuccess) {
            SbpConfirmationSuccess sbpConfirmationSuccess = (SbpConfirmationSuccess) sbpConfirmationEvent;
            this.onCredentials.invoke(sbpConfirmationSuccess.first, sbpConfirmationSuccess.second);
        } else if (sbpConfirmationEvent instanceof SbpConfirmationCancel) {
            this.onCancel.invoke();
        } else {
            // Reached by any event type other than the two handled ones, including null.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
