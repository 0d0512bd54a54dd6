/*
 * Continuation that re-enters AuthRepository.process, with slots for an AuthRepository, an
 * AuthSession, a Context, two strings, an AnalyticsTracker and one untyped value. On resume it
 * records the value in result, sets the sign bit of coroutineLabel and calls process with null for
 * both arguments and itself.
 */
package app.spay;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentSuspendState extends ContinuationImpl {
    public AuthRepository L$0;
    public Object L$1;
    public AuthSession L$2;
    public Context L$3;
    public String L$4;
    public String L$5;
    public AnalyticsTracker L$6;
    public Object result;
    public int coroutineLabel;
    public final AuthRepository this$0;

    public PaymentSuspendState(AuthRepository authRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.process(null, null, this);
    }
}
