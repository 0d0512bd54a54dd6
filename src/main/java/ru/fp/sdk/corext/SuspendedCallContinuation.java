/*
 * Carries a suspended CallExecutor.execute call across resumption, keeping the resumed result, a
 * state word, and the request and label values. invokeSuspend records the result, sets the sign
 * bit of state, and re-enters execute with this object as its continuation.
 */
package ru.fp.sdk.corext;

public final class SuspendedCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int state;
    public Object result;
    public CallRequest request;
    public String label;
    public final CallExecutor owner;

    public SuspendedCallContinuation(CallExecutor owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(null, false, this);
    }
}
