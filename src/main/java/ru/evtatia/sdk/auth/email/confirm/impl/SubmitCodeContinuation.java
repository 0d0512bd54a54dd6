/*
 * Holds the suspended state of a submitCode call on an EmailConfirmParams owner as a Kotlin
 * coroutine continuation. invokeSuspend stores the resumed value, flags the call as a resumption
 * and re-enters submitCode with this object. The other public fields are not set here.
 */
package ru.evtatia.sdk.auth.email.confirm.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitCodeContinuation extends ContinuationImpl {
    public final EmailConfirmParams owner;
    public Object result;
    public int resumeFlags;
    public String emailAddress;
    public String processId;
    public EmailConfirmParams delegate;
    public int retryCount;

    public SubmitCodeContinuation(EmailConfirmParams emailConfirmParams, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = emailConfirmParams;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the owner that this call is a resumption
        this.resumeFlags |= Integer.MIN_VALUE;
        // Null is passed for both arguments, so on re-entry submitCode gets only this object and
        // its fields.
        return this.owner.submitCode(null, null, this);
    }
}
