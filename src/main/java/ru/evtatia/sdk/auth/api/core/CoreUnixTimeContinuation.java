/*
 * Continuation for CoreTimeSource.getUnixTime_IoAF18A. When resumed, invokeSuspend keeps the
 * result, flags the label and calls getUnixTime_IoAF18A again, whose only argument is this
 * continuation.
 */
package ru.evtatia.sdk.auth.api.core;

import a8.o_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoreUnixTimeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CoreTimeSource api;

    public CoreUnixTimeContinuation(CoreTimeSource coreTimeSource, Continuation continuation) {
        super(continuation);
        this.api = coreTimeSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.label |= 0x80000000;
        Object unixTime_IoAF18A = this.api.getUnixTime_IoAF18A(this);
        // A suspension marker is returned untouched so the caller suspends as well. A finished
        // value is returned wrapped in a new o_2.
        if (unixTime_IoAF18A == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return unixTime_IoAF18A;
        }
        return new o_2<>(unixTime_IoAF18A);
    }
}
