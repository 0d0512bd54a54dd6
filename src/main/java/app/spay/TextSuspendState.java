/*
 * Continuation that re-enters TextProcessor.process, with slots for a TextProcessor, one untyped
 * value and a string. Resuming stores the value in result, sets the sign bit of coroutineLabel and
 * calls process with two nulls and itself.
 */
package app.spay;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TextSuspendState extends ContinuationImpl {
    public TextProcessor L$0;
    public Object L$1;
    public String stringValue;
    public Object result;
    public int coroutineLabel;
    public final TextProcessor this$0;

    public TextSuspendState(TextProcessor textProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = textProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return this.this$0.process(null, null, this);
    }
}
