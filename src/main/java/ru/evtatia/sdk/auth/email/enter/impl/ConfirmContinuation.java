/*
 * Resumption object for EmailEnterInteractor.confirm that holds the interactor, two strings, one
 * int, the latest result and a step label. It keeps its owner so that resuming can re-enter
 * confirm.
 */
package ru.evtatia.sdk.auth.email.enter.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfirmContinuation extends ContinuationImpl {
    // Values kept across suspension points of EmailEnterInteractor.confirm
    public EmailEnterInteractor savedInteractor;
    public String savedFirst;
    public String savedSecond;
    public int savedInt;
    public Object result;
    public int label;
    public final EmailEnterInteractor owner;

    public ConfirmContinuation(EmailEnterInteractor owner, ContinuationImpl $super) {
        super($super);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set on label before confirm runs again with two null arguments and this
        // object, and whatever confirm returns is passed back.
        label |= Integer.MIN_VALUE;
        return this.owner.confirm(null, null, this);
    }
}
