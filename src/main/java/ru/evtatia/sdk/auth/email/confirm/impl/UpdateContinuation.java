/*
 * Holds the suspended state of the owner's update call as a Kotlin coroutine continuation.
 * invokeSuspend stores the resumed value, flags the call as a resumption and re-enters update with
 * this object, whose delegate field is not set in this class.
 */
package ru.evtatia.sdk.auth.email.confirm.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public final EmailConfirmInteractor owner;
    public Object result;
    public int resumeFlags;
    public EmailConfirmInteractor delegate;

    public UpdateContinuation(EmailConfirmInteractor emailConfirmInteractor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = emailConfirmInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the owner that this call is a resumption
        this.resumeFlags |= Integer.MIN_VALUE;
        // Null replaces the argument, so on re-entry update gets only this object and its fields.
        return this.owner.update(null, this);
    }
}
