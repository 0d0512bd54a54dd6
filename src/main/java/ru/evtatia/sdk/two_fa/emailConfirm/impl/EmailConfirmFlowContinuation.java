/*
 * Coroutine frame for EmailConfirmRepository.confirm, keeping its resume label, a spilled int and
 * the last result across suspensions.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl;

public final class EmailConfirmFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int spilledInt;
    public int label;
    public Object result;
    public final /* synthetic */ EmailConfirmRepository this$0;

    public EmailConfirmFlowContinuation(EmailConfirmRepository emailConfirmRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = emailConfirmRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption rather than a fresh call to
        // confirm.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.confirm(null, null, 0, this);
    }
}
