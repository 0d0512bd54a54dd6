package ru.fp.sdk.corext;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Collector that forwards each value to a {@link Gate} operation chosen by kind.
 */
public final class SuspendFunctionAdapter implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final Gate owner;

    /**
     * Creates a new adapter bound to the given gate.
     *
     * @param kind operation selector (0 = await, 1 = acquire with the boolean
     * value, otherwise close)
     * @param gate the gate the values are forwarded to
     */
    public SuspendFunctionAdapter(Gate gate, int kind) {
        this.kind = kind;
        this.owner = gate;
    }

    @Override
    public Object emit(Object result, Continuation continuation) {
        // A suspended result is returned unchanged so the caller suspends too. Any other result
        // becomes Unit.
        switch (kind) {
            case 0: {
                Object outcome = Gate.await(owner, continuation);
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? outcome : Unit.INSTANCE;
            }
            case 1: {
                // Unboxing means a null or non-Boolean value throws before acquire runs.
                boolean flag = (Boolean) result;
                Object outcome = Gate.acquire(owner, flag, continuation);
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? outcome : Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 closes the gate.
            default: {
                Object outcome = Gate.close(owner, continuation);
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? outcome : Unit.INSTANCE;
            }
        }
    }
}
