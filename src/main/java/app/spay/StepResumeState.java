/*
 * Continuation that re-enters StepProcessor.resume rather than process; on resume it stores the
 * value in result, sets the sign bit of coroutineLabel and passes null plus itself.
 */
package app.spay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepResumeState extends ContinuationImpl {
    public StepProcessor L$0;
    public Object result;
    public int coroutineLabel;
    public final StepProcessor this$0;

    public StepResumeState(StepProcessor stepProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stepProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.resume(null, this);
    }
}
