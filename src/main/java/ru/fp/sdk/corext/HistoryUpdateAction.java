package ru.fp.sdk.corext;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspending action that appends a history entry to the session manager's
 * processing history, trimmed to a maximum of 20 entries.
 *
 * When {@link #silent} is false, it also passes the new history size to the
 * CheckoutManager it is invoked with.
 */
public final class HistoryUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HistoryEntry entry;
    public Object frame;
    public final boolean silent;
    public final ru.fp.sdk.corext.SessionManager owner;

    /**
     * Creates a new history append action.
     *
     * @param owner the session manager that owns the history list
     * @param entry the history entry to append
     * @param silent when true, the new size is not reported
     * @param completion the continuation passed by the coroutine runtime
     */
    public HistoryUpdateAction(ru.fp.sdk.corext.SessionManager owner, HistoryEntry entry,
                               boolean silent,
                               Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.entry = entry;
        this.silent = silent;
    }

    @Override
    public Continuation create(Object frame, Continuation completion) {
        HistoryEntry entry = this.entry;
        boolean silent = this.silent;
        HistoryUpdateAction action = new HistoryUpdateAction(owner, entry, silent, completion);
        // frame holds the first invoke argument, which is later cast to CheckoutManager.
        action.frame = frame;
        return action;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        HistoryUpdateAction action = (HistoryUpdateAction) create((ru.fp.sdk.corext.CheckoutManager) p1,
                (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once and returns Unit whatever invokeSuspend returns, since the body
        // never suspends.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object outcome) {
        za.d_2.r0(outcome);
        ru.fp.sdk.corext.CheckoutManager self = (ru.fp.sdk.corext.CheckoutManager) frame;
        LinkedList localHistory = owner.processor.history;
        localHistory.add(entry);
        // Drops the oldest entries first. Adding to a full list of 20 removes exactly one.
        while (localHistory.size() > 20) {
            localHistory.removeFirst();
        }
        // The reported size is taken after trimming, so it never exceeds 20.
        if (!silent) {
            LinkedList updatedHistory = owner.processor.history;
            self.updateMax(updatedHistory.size());
        }
        return Unit.INSTANCE;
    }
}
