/*
 * Resumption object for EmailEnterInteractor.checkCode that holds the interactor, one string, one
 * int, the latest result and a step label. It keeps its owner so that resuming can re-enter
 * checkCode.
 */
package ru.evtatia.sdk.auth.email.enter.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckCodeContinuation extends ContinuationImpl {
    // Values kept across suspension points of EmailEnterInteractor.checkCode
    public EmailEnterInteractor savedInteractor;
    public String savedFirst;
    public int savedInt;
    public Object result;
    public int label;
    public final EmailEnterInteractor owner;

    public CheckCodeContinuation(EmailEnterInteractor owner, ContinuationImpl $super) {
        super($super);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set on label before checkCode runs again with a null code and this
        // object, and whatever checkCode returns is passed back.
        label |= Integer.MIN_VALUE;
        return this.owner.checkCode(null, this);
    }
}
