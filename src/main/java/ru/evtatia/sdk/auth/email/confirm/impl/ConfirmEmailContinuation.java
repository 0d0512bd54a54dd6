/*
 * Holds the suspended state of the owner's confirmEmail call as a Kotlin coroutine continuation.
 * invokeSuspend stores the resumed value, flags the call as a resumption and re-enters
 * confirmEmail with this object. The other public fields are not set in this class.
 */
package ru.evtatia.sdk.auth.email.confirm.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfirmEmailContinuation extends ContinuationImpl {
    public final EmailConfirmInteractor owner;
    public Object result;
    public int resumeFlags;
    public String emailAddress;
    public EmailConfirmInteractor delegate;
    public int retryCount;

    public ConfirmEmailContinuation(EmailConfirmInteractor emailConfirmInteractor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = emailConfirmInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the owner that this call is a resumption
        this.resumeFlags |= Integer.MIN_VALUE;
        // Null stands in for the argument, so on re-entry confirmEmail gets only this object and
        // its fields.
        return this.owner.confirmEmail(null, this);
    }
}
