/*
 * A no-argument callback. When invoked, it wraps the shared authRouter state in a new
 * AuxTokenAction whose code is picked by id, hands that action with lifecycleGuard and
 * errorHandler to T6.a_2.M, and returns Unit. One class serves many callbacks: each instance's id
 * is fixed when it is built, so every call of that instance passes the same code, and a fresh
 * AuxTokenAction is built each time.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation;

import O.c0_2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ru.evtatia.sdk.auth.auxToken.presentation.AuxTokenAction;

public final class AuxTokenNavigation implements Function0 {
    /**
     * Fixed per instance. Ids 0 to 9 each have their own case, and any other value, negative or
     * above 9, falls to the default.
     */
    public final int id;
    public final c0_2 lifecycleGuard;
    public final O9.c_2 errorHandler;
    public final MutableState authRouter;

    public AuxTokenNavigation(c0_2 lifecycleGuard, O9.c_2 errorHandler, MutableState authRouter, int id) {
        this.id = id;
        this.lifecycleGuard = lifecycleGuard;
        this.errorHandler = errorHandler;
        this.authRouter = authRouter;
    }

    // id picks which aux token action is handed on together with the guard and handler
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 to 9 map in order to codes 2, 5, 6, 9, 15, 18, 16, 17, 22 and 24. For example, id
        // 4 builds AuxTokenAction(authRouter, 15). The codes are not in id order: id 5 gives 18
        // but id 6 gives 16.
        switch (this.id) {
            case 0:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 2));
                return Unit.INSTANCE;
            case 1:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 5));
                return Unit.INSTANCE;
            case 2:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 6));
                return Unit.INSTANCE;
            case 3:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 9));
                return Unit.INSTANCE;
            case 4:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 15));
                return Unit.INSTANCE;
            case 5:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 18));
                return Unit.INSTANCE;
            case 6:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 16));
                return Unit.INSTANCE;
            case 7:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 17));
                return Unit.INSTANCE;
            case 8:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 22));
                return Unit.INSTANCE;
            case 9:
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 24));
                return Unit.INSTANCE;
            default:
                // Any id outside 0 to 9, such as 10 or -1, passes code 25.
                T6.a_2.M(this.lifecycleGuard, this.errorHandler, new AuxTokenAction(this.authRouter, 25));
                return Unit.INSTANCE;
        }
    }
}
