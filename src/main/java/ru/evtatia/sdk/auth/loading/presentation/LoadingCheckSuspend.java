package ru.evtatia.sdk.auth.loading.presentation;

import J9.A_2;

import R.X_2;

import a8.D_2;

import e8.c_2;

import f8.a_2;

import g8.i_2;

import o8.m_2;

import ru.evtatia.sdk.auth.loading.LoadAction;
import ru.evtatia.sdk.auth.router.AuthRoute$AuthLoading;

import tb.s_2;

/**
 * Sends one load action to the router per run, carrying the route's forced-registration flag
 * unchanged.
 */
public final class LoadingCheckSuspend extends i_2 implements m_2 {

    public final s_2 router;
    public final AuthRoute$AuthLoading route;
    public final X_2 loadingState;

    public LoadingCheckSuspend(s_2 router, AuthRoute$AuthLoading route, X_2 loadingState, c_2 continuation) {
        super(2, continuation);
        this.router = router;
        this.route = route;
        this.loadingState = loadingState;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        // Each run gets a fresh instance holding the same router, route and state, bound to the
        // given continuation.
        return new LoadingCheckSuspend(this.router, this.route, this.loadingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never returns the suspended marker, so invoke runs it directly and always
        // returns the unit value.
        LoadingCheckSuspend loadingCheckSuspend = (LoadingCheckSuspend) create((A_2) obj, (c_2) obj2);
        D_2 unit = D_2.a;
        loadingCheckSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        za.d_2.r0(obj);
        // Start loading only while no loading is in progress yet
        if (!((Boolean) this.loadingState.getValue()).booleanValue()) {
            this.router.e(new LoadAction(this.route.isForcedRegistration()));
        }
        return D_2.a;
    }
}
