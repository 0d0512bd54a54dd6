/*
 * Continuation that re-enters BatchProcessor.process, with slots for a BatchProcessor, an Iterator
 * and an int. invokeSuspend saves the resume value in result, sets the sign bit of coroutineLabel
 * and calls process with two nulls and itself.
 */
package app.spay;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorSuspendState extends ContinuationImpl {
    public BatchProcessor L$0;
    public Iterator L$1;
    public int I$0;
    public Object result;
    public int coroutineLabel;
    public final BatchProcessor this$0;

    public IteratorSuspendState(BatchProcessor batchProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = batchProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.process(null, null, this);
    }
}
