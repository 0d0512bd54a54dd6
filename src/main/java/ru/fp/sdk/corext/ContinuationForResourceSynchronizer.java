/*
 * Resume frame for the static ResourceSynchronizer.sync; each resume stores the result, flags
 * label and calls sync with the owner, null and this object.
 */
package ru.fp.sdk.corext;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for ResourceSynchronizer.sync. */
public final class ContinuationForResourceSynchronizer extends ContinuationImpl {
    public int label;
    public Object result;
    public final ResourceSynchronizer owner;
    /**
     * accounts, the two maps, selectedObject and iterator are not assigned in this class.
     */
    public Object accounts;
    public Object currentMap;
    public Object previousMap;
    public Object selectedObject;
    public Iterator iterator;
    public ContinuationForResourceSynchronizer(ResourceSynchronizer obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        return ResourceSynchronizer.sync(this.owner, null, this);
    }
}
