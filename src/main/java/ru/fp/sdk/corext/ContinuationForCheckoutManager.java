/*
 * Holds state for resuming CheckoutManager.handleResult; each resume saves the outcome and calls
 * handleResult again with this continuation.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for CheckoutManager.handleResult. */
public final class ContinuationForCheckoutManager extends ContinuationImpl {
    public int label;
    public final CheckoutManager owner;
    public Object result;
    public CheckoutManager manager;
    public FetchResult fetchResult;
    public ContinuationForCheckoutManager(CheckoutManager obj, ContinuationImpl completion) {
        super(completion);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Flagging label's sign bit marks the call below as a resume of this frame.
        label |= 0x80000000;
        return this.owner.handleResult(null, false, this);
    }
}
