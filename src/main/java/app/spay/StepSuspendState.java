/*
 * Continuation that re-enters StepProcessor.process, with one StepProcessor slot; invokeSuspend
 * saves the resume value in result and calls process with null and itself, mirroring
 * StepResumeState, which re-enters resume.
 */
package app.spay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepSuspendState extends ContinuationImpl {
    public StepProcessor L$0;
    public Object result;
    public int coroutineLabel;
    public final StepProcessor this$0;

    public StepSuspendState(StepProcessor stepProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stepProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the state machine that it is being resumed
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}
