/*
 * Continuation that re-enters RequestProcessor.process, with two untyped slots L$0 and L$1.
 * Resuming stores the value in result, sets the sign bit of coroutineLabel and calls process with
 * two nulls and itself.
 */
package app.spay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestSuspendState extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int coroutineLabel;
    public final RequestProcessor this$0;

    public RequestSuspendState(RequestProcessor requestProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = requestProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.process(null, null, this);
    }
}
