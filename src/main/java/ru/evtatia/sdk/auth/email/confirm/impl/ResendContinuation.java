/*
 * Holds the suspended state of a resend call on an EmailConfirmParams owner as a Kotlin coroutine
 * continuation. invokeSuspend stores the resumed value, flags the call as a resumption and
 * re-enters resend with this object.
 */
package ru.evtatia.sdk.auth.email.confirm.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResendContinuation extends ContinuationImpl {
    public final EmailConfirmParams owner;
    public Object result;
    public int resumeFlags;
    public EmailConfirmParams delegate;

    public ResendContinuation(EmailConfirmParams emailConfirmParams, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = emailConfirmParams;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the owner that this call is a resumption
        this.resumeFlags |= Integer.MIN_VALUE;
        // Null replaces the argument, so on re-entry resend gets only this object and its fields.
        return this.owner.resend(null, this);
    }
}
