/*
 * Suspend lambda that returns the pay-loading localization from the SDK config of a
 * PaymentViewModel. It never returns COROUTINE_SUSPENDED, so a call yields that value or throws at
 * once.
 */
package app.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import spay.sdk.domain.model.response.SPaySdkConfig;

public final class LocalizationLoadingCoroutine extends SuspendLambda implements Function2 {
    public final PaymentViewModel $tmp0;

    public LocalizationLoadingCoroutine(PaymentViewModel paymentViewModel, Continuation continuation) {
        super(2, continuation);
        this.$tmp0 = paymentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LocalizationLoadingCoroutine(this.$tmp0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // The first argument is ignored; each call builds a fresh instance bound to the given
        // continuation and runs it.
        return new LocalizationLoadingCoroutine(this.$tmp0, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        za.d_2.r0(obj);
        SPaySdkConfig sPaySdkConfig = this.$tmp0.sdkConfig;
        // A null sdkConfig throws the shared MissingConfigException instance, so this must only
        // run after the view model's config has been set.
        if (sPaySdkConfig == null) {
            throw MissingConfigException.INSTANCE;
        }
        return sPaySdkConfig.getLocalization().getPayLoading();
    }
}
