/*
 * Resume frame for Gate.drain; it stores the resumed value, flags label and calls drain on the
 * owner again with itself.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for Gate.drain. */
public final class ContinuationForGateDrain extends ContinuationImpl {
    public int label;
    public Object result;
    public final Gate owner;
    /**
     * owner is fixed at construction; gate is not assigned in this class.
     */
    public Gate gate;
    public ContinuationForGateDrain(Gate obj, ContinuationImpl completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        return this.owner.drain(this);
    }
}
