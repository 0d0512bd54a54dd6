/*
 * Continuation that re-enters ValueProcessor.process, with one ValueProcessor slot; resuming saves
 * the value in result, sets the sign bit of coroutineLabel and calls process with null and itself.
 */
package app.spay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueSuspendState extends ContinuationImpl {
    public ValueProcessor L$0;
    public Object result;
    public int coroutineLabel;
    public final ValueProcessor this$0;

    public ValueSuspendState(ValueProcessor valueProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = valueProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}
