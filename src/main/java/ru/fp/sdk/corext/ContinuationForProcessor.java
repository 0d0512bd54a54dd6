/*
 * Resume frame for Processor.process; invokeSuspend saves the incoming result and re-enters
 * process on the owner.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for Processor.process. */
public final class ContinuationForProcessor extends ContinuationImpl {
    public int label;
    public Object result;
    public final Processor owner;
    public BroadcastAction broadcastAction;
    /**
     * broadcastAction and pending are not assigned in this class.
     */
    public kotlinx.coroutines.sync.Mutex pending;
    public ContinuationForProcessor(Processor obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 of label marks the re-entry as a resume.
        label |= 0x80000000;
        return this.owner.process(this);
    }
}
