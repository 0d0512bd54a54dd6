/*
 * Resumption object for EmailLoginInteractor.login that holds the interactor, two strings, one
 * int, the latest result and a step label. It keeps its owner so that resuming can re-enter login.
 */
package ru.evtatia.sdk.auth.email.enter.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation extends ContinuationImpl {
    // Values kept across suspension points of EmailLoginInteractor.login
    public EmailLoginInteractor savedInteractor;
    public String savedFirst;
    public String savedSecond;
    public int savedInt;
    public Object result;
    public int label;
    public final EmailLoginInteractor owner;

    public LoginContinuation(EmailLoginInteractor owner, ContinuationImpl $super) {
        super($super);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set on label before login runs again with two null arguments and this
        // object, and whatever login returns is passed back.
        label |= Integer.MIN_VALUE;
        return this.owner.login(null, null, this);
    }
}
