/*
 * Resume frame for publishQueuedItems; each invokeSuspend records the resumed value and hands
 * control back to publishQueuedItems on the owning container.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for DependencyContainer.publishQueuedItems. */
public final class ContinuationForDependencyContainer extends ContinuationImpl {
    public int label;
    public Object result;
    public final DependencyContainer owner;
    /**
     * Only owner, label and result are set in this class; mutex and container are not assigned
     * here.
     */
    public S9.c_2 mutex;
    public DependencyContainer container;
    public ContinuationForDependencyContainer(DependencyContainer obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        return this.owner.publishQueuedItems(this);
    }
}
