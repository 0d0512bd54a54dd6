/*
 * Resume frame for the static Gate.acquire; on every resume the owner gate is passed as the first
 * argument and this object as the continuation.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for Gate.acquire. */
public final class ContinuationForGate extends ContinuationImpl {
    public int label;
    public Object result;
    public final Gate owner;
    public Gate gate;
    public GateState state;
    public kotlinx.coroutines.sync.Semaphore source;
    public boolean flag;
    public ContinuationForGate(Gate obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label before re-entry marks this as a resume.
        label |= 0x80000000;
        return Gate.acquire(this.owner, false, this);
    }
}
