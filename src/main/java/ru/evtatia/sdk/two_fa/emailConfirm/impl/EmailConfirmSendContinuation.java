/*
 * Coroutine frame for EmailConfirmRepository.send that keeps the resume label and the last result;
 * invokeSuspend stores the result, sets the label's sign bit to mark resumption, and re-enters
 * send with itself.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl;

public final class EmailConfirmSendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final /* synthetic */ EmailConfirmRepository this$0;

    public EmailConfirmSendContinuation(EmailConfirmRepository emailConfirmRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = emailConfirmRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.send(null, this);
    }
}
