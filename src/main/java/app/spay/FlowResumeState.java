/*
 * Continuation that re-enters FlowProcessor.process, with one FlowProcessor slot; invokeSuspend
 * saves the resume value in result, sets the sign bit of coroutineLabel and calls process again
 * with null and itself.
 */
package app.spay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowResumeState extends ContinuationImpl {
    public FlowProcessor L$0;
    public Object result;
    public int coroutineLabel;
    public final FlowProcessor this$0;

    public FlowResumeState(FlowProcessor flowProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = flowProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}
