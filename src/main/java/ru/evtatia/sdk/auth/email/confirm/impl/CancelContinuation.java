/*
 * Holds the suspended state of the owner's cancel call as a Kotlin coroutine continuation.
 * invokeSuspend stores the resumed value, flags the call as a resumption and re-enters cancel with
 * this object. The other public fields are not set in this class.
 */
package ru.evtatia.sdk.auth.email.confirm.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CancelContinuation extends ContinuationImpl {
    public final EmailConfirmInteractor owner;
    public Object result;
    public int resumeFlags;
    public String emailAddress;
    public String processId;
    public EmailConfirmInteractor delegate;
    public int retryCount;

    public CancelContinuation(EmailConfirmInteractor emailConfirmInteractor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = emailConfirmInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the owner that this call is a resumption
        this.resumeFlags |= Integer.MIN_VALUE;
        // Null is passed for both arguments, so on re-entry cancel gets only this object and its
        // fields.
        return this.owner.cancel(null, null, this);
    }
}
