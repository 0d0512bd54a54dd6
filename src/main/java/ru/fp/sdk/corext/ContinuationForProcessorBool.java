/*
 * Resume frame for processWithFlag; on each resume it records the result and calls processWithFlag
 * on the owner with false and itself.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for Processor.processWithFlag. */
public final class ContinuationForProcessorBool extends ContinuationImpl {
    public int label;
    public Object result;
    public final Processor owner;
    public BroadcastAction broadcastAction;
    public kotlinx.coroutines.sync.Mutex mutex;
    public boolean flag;
    public ContinuationForProcessorBool(Processor obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit of label tells processWithFlag it is being resumed with this frame.
        label |= 0x80000000;
        return this.owner.processWithFlag(false, this);
    }
}
