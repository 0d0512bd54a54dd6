/*
 * Resume frame for the suspending method g of F3.a_2; invokeSuspend keeps the resumed value and
 * calls owner.g with itself.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for the suspending call g on F3.a_2. */
public final class ContinuationForReporter extends ContinuationImpl {
    public int label;
    public Object result;
    public final F3.a_2 owner;
    public F3.a_2 reporter;
    public ContinuationForReporter(F3.a_2 obj, ContinuationImpl completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before the call to mark a resume.
        label |= 0x80000000;
        return this.owner.g(this);
    }
}
