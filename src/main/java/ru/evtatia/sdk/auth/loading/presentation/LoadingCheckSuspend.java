/*
 * Coroutine body that reads loadingState once and, if it holds false, sends the router a
 * LoadAction built from the route's isForcedRegistration. create copies the three captured fields
 * into a fresh instance bound to a new continuation. invoke builds such an instance and runs
 * invokeSuspend on it directly.
 */
package ru.evtatia.sdk.auth.loading.presentation;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import a8.D_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import o8.m_2;

import ru.evtatia.sdk.auth.loading.LoadAction;
import ru.evtatia.sdk.auth.router.AuthRoute.AuthLoading;

import tb.s_2;

public final class LoadingCheckSuspend extends SuspendLambda implements m_2 {

    public final s_2 router;
    public final AuthLoading route;
    public final MutableState<Boolean> loadingState;

    public LoadingCheckSuspend(s_2 router, AuthLoading route, MutableState<Boolean> loadingState, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.router = router;
        this.route = route;
        this.loadingState = loadingState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingCheckSuspend(this.router, this.route, this.loadingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke works on a new copy, so state from an earlier run is never reused.
        LoadingCheckSuspend loadingCheckSuspend = (LoadingCheckSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = D_2.a;
        loadingCheckSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs on the resumption value before any other step.
        za.d_2.r0(obj);
        // Start loading only while no loading is in progress yet
        if (!((Boolean) this.loadingState.getValue()).booleanValue()) {
            // The flag is read from the route when the body runs, not when the lambda is created.
            this.router.e(new LoadAction(this.route.isForcedRegistration()));
        }
        // No step here suspends, so D_2.a is always the result.
        return D_2.a;
    }
}
