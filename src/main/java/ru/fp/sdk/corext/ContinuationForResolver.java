/*
 * Resume frame for Resolver.resolve, which is re-entered with a null key and this object on every
 * resume.
 */
package ru.fp.sdk.corext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for Resolver.resolve. */
public final class ContinuationForResolver extends ContinuationImpl {
    public int label;
    public Object result;
    public final Resolver owner;
    public Resolver resolver;
    /**
     * resolver and key are not assigned in this class.
     */
    public String key;
    public ContinuationForResolver(Resolver obj, ContinuationImpl completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags the re-entry as a resume.
        label |= 0x80000000;
        return this.owner.resolve(null, this);
    }
}
