/*
 * Keeps the resume state for CardListStore.refreshCards; each resume stores the incoming result
 * and re-enters refreshCards with this object as its continuation.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for CardListStore.refreshCards. */
public final class ContinuationForCardListStore extends ContinuationImpl {
    public int label;
    public Object result;
    public final CardListStore owner;
    public kotlinx.coroutines.sync.Mutex mutex;
    public boolean flag;
    public CardListStore store;
    public ContinuationForCardListStore(CardListStore obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags a resume, so refreshCards can tell this call from a fresh
        // one.
        label |= 0x80000000;
        return this.owner.refreshCards(false, this);
    }
}
