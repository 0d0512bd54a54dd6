/*
 * A coroutine body that sends a ProcessTypeEvent carrying the route's process type to the view
 * model's e method, then finishes with Unit without suspending. create and invoke each build a
 * fresh instance from the same view model and route, so no run shares state with another.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.auth.email.confirm.ProcessTypeEvent;
import ru.evtatia.sdk.auth.router.AuthRoute;

public final class EmailConfirmNavigationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final tb.s_2 viewModel;
    public final AuthRoute.EmailConfirm route;

        public EmailConfirmNavigationCoroutine(tb.s_2 viewModel, AuthRoute.EmailConfirm route, Continuation continuation) {
            super(2, continuation);
            this.viewModel = viewModel;
            this.route = route;
        }

        @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
        public final Continuation create(Object obj, Continuation continuation) {
            // Gives the framework a new instance tied to the supplied continuation, carrying over
            // only the view model and route.
            return new EmailConfirmNavigationCoroutine(this.viewModel, this.route, continuation);
        }

        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            CoroutineScope scope2 = scope;
            Continuation<? super Unit> continuation2 = continuation;
            // A new instance is made with the given continuation and its body is run directly with
            // Unit as input. invoke returns Unit itself rather than whatever the body returns.
            EmailConfirmNavigationCoroutine emailConfirmNavigationCoroutine = new EmailConfirmNavigationCoroutine(this.viewModel, this.route, continuation2);
            Unit unit = Unit.INSTANCE;
            emailConfirmNavigationCoroutine.invokeSuspend(unit);
            return unit;
        }

        @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            za.d_2.r0(obj);
            // invokeSuspend has no step label, so every call of it sends the event again.
            this.viewModel.e(new ProcessTypeEvent(this.route.getProcessType()));
            return Unit.INSTANCE;
        }
    }
