/*
 * Suspend lambda that takes one success screen effect and acts on it at once. A screen or process
 * effect is sent to the AuthRouter along with the success route, and a finish effect hands its
 * token and account to the finish callback. create copies the captured router, route and callback
 * into a new instance that holds the effect, and invoke runs that instance straight through
 * without suspending.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.auth.api.account.model.UserAccount;
import ru.evtatia.sdk.auth.finishing.success.FinishAuth;
import ru.evtatia.sdk.auth.finishing.success.OpenProcess;
import ru.evtatia.sdk.auth.finishing.success.OpenScreen;
import ru.evtatia.sdk.auth.finishing.success.SuccessEffect;
import ru.evtatia.sdk.auth.router.AuthRoute;
import ru.evtatia.sdk.auth.router.auth.AuthRouter;

import shared.SharedFunctions;

// Handles one success screen effect by navigating or finishing the flow
public final class SuccessEffectHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The effect being handled; the constructor leaves it null and create sets it on the fresh
     * instance.
     */
    public Object event;
    public final AuthRouter router;
    public final AuthRoute.AuthFinishingSuccess successRoute;
    public final Function2 onFinish;

    public SuccessEffectHandler(AuthRouter authRouter, AuthRoute.AuthFinishingSuccess authFinishingSuccess,
            Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.router = authRouter;
        this.successRoute = authFinishingSuccess;
        this.onFinish = function2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        SuccessEffectHandler successEffectHandler = new SuccessEffectHandler(this.router, this.successRoute, this.onFinish, completion);
        successEffectHandler.event = obj;
        return successEffectHandler;
    }

    /**
     * Always returns Unit after a single pass of invokeSuspend; an argument that is not a
     * SuccessEffect fails the cast.
     */
    @Override
    public final Object invoke(Object obj, Object continuation) {
        SuccessEffectHandler successEffectHandler = (SuccessEffectHandler) create((SuccessEffect) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        successEffectHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedFunctions.throwOnFailure($result);
        SuccessEffect effect = (SuccessEffect) this.event;
        if (effect instanceof OpenScreen) {
            // The success route is passed with both navigation calls.
            this.router.openScreen(((OpenScreen) effect).screen, this.successRoute);
        } else if (effect instanceof OpenProcess) {
            this.router.openProcess(((OpenProcess) effect).process, this.successRoute);
        } else {
            // Any other type, a null event included, ends in NoWhenBranchMatchedException.
            if (!(effect instanceof FinishAuth)) {
                throw new NoWhenBranchMatchedException();
            }
            FinishAuth finishAuth = (FinishAuth) effect;
            String token = finishAuth.token;
            UserAccount account = finishAuth.account;
            // The token and the account are passed to the two-argument callback in that order.
            this.onFinish.invoke(token, account);
        }
        return Unit.INSTANCE;
    }
}
