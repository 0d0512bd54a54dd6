/*
 * Coroutine block that takes each emitted effects Item and applies it to the captured Handler.
 * invoke builds a fresh copy through create, which stores the item in L$0, and then runs
 * invokeSuspend on that copy. Each item is therefore handled by its own instance and never shares
 * L$0 with another item.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation;

import kotlin.Unit;

import results.ResultChecks;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import effects.Handler;
import effects.Item;

import kotlin.jvm.functions.Function2;

public final class PhoneEnterEffectCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Handler $handler;
    public Object L$0;

    public PhoneEnterEffectCollector(Handler handler, Continuation continuation) {
        super(2, continuation);
        this.$handler = handler;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PhoneEnterEffectCollector phoneEnterEffectCollector = new PhoneEnterEffectCollector(this.$handler, continuation);
        phoneEnterEffectCollector.L$0 = value;
        return phoneEnterEffectCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PhoneEnterEffectCollector) create((Item) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes through ResultChecks.throwIfFailure before any work is done.
        // The body has no suspension point and finishes with Unit in one call.
        ResultChecks.throwIfFailure(result);
        ((Item) this.L$0).applyTo(this.$handler);
        return Unit.INSTANCE;
    }
}
