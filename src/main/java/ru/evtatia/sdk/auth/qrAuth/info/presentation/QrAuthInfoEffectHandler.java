/*
 * Coroutine block that reacts to one QrAuthInfoEffect at a time by closing the flow, reporting a
 * failure or continuing. invoke makes a fresh copy through create, carrying the activity,
 * callbacks, route, Config and context, stores the effect in L$0 and runs invokeSuspend on that
 * copy. Close and failure both call ThemeTokens.finishQrAuthInfo before their own step, while
 * continue calls only onContinue.
 */
package ru.evtatia.sdk.auth.qrAuth.info.presentation;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;

import ui.ThemeTokens;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import results.ResultChecks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;
import functions.ValueCallback;

import kotlin.NoWhenBranchMatchedException;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.qrAuth.info.CloseEffect;
import ru.evtatia.sdk.auth.qrAuth.info.ContinueEffect;
import ru.evtatia.sdk.auth.qrAuth.info.FailureEffect;
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoEffect;
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute;

public final class QrAuthInfoEffectHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null, in which case the close branch skips setting the result and finishing.
     */
    public final Activity $activity;
    public final Context $context;
    public final Function0<Unit> $onContinue;
    public final ValueCallback $onFailure;
    /**
     * Holds the Config given to the constructor, which is passed to finishQrAuthInfo together with
     * the route and context.
     */
    public final Config $router;
    public final QrAuthRoute.AuthInfo $screen;
    public Object L$0;

    public QrAuthInfoEffectHandler(Activity activity, ValueCallback onFailure, Function0<Unit> onContinue, QrAuthRoute.AuthInfo screen, Config config, Context context, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$onFailure = onFailure;
        this.$onContinue = onContinue;
        this.$screen = screen;
        this.$router = config;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Activity activity = this.$activity;
        Config config = this.$router;
        Context context = this.$context;
        QrAuthInfoEffectHandler qrAuthInfoEffectHandler = new QrAuthInfoEffectHandler(activity, this.$onFailure, this.$onContinue, this.$screen, config, context, continuation);
        qrAuthInfoEffectHandler.L$0 = value;
        return qrAuthInfoEffectHandler;
    }

    @Override
    public final Object invoke(Object effect, Object continuation) {
        return ((QrAuthInfoEffectHandler) create((QrAuthInfoEffect) effect, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed result goes through ResultChecks.throwIfFailure before the effect is read,
        // and no branch suspends.
        ResultChecks.throwIfFailure(result);
        QrAuthInfoEffect qrAuthInfoEffect = (QrAuthInfoEffect) this.L$0;
        if (qrAuthInfoEffect instanceof CloseEffect) {
            ThemeTokens.finishQrAuthInfo(this.$screen, this.$router, this.$context);
            Activity activity = this.$activity;
            if (activity != null) {
                // 0 is Activity.RESULT_CANCELED. It is set before finish so that it is delivered
                // with the closing activity.
                activity.setResult(0);
                activity.finish();
            }
        } else if (qrAuthInfoEffect instanceof FailureEffect) {
            ThemeTokens.finishQrAuthInfo(this.$screen, this.$router, this.$context);
            // The failure value carried by the effect goes to onFailure only after the finish step
            // has run.
            this.$onFailure.invoke(((FailureEffect) qrAuthInfoEffect).failure);
        } else if (qrAuthInfoEffect instanceof ContinueEffect) {
            this.$onContinue.invoke();
        } else {
            // Reached for any effect type other than the three handled above.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
