/*
 * Resume frame for the static SyncRunner.runSync, called with the owner, false and this object on
 * each resume.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for SyncRunner.runSync. */
public final class ContinuationForSyncRunner extends ContinuationImpl {
    public int label;
    public Object result;
    public final SyncRunner owner;
    public SyncRunner runner;
    public kotlinx.coroutines.sync.Mutex mutex;
    public boolean flag;
    public ContinuationForSyncRunner(SyncRunner obj, ContinuationImpl completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the call below as a resume of this frame.
        label |= 0x80000000;
        return SyncRunner.runSync(this.owner, false, this);
    }
}
