/*
 * Composable callback that forwards two actions, the composer and adjusted flags to one of four
 * render functions, chosen by variant.
 */
package ru.evtatia.sdk.auth.login.presentation;

import a8.D_2;

import androidx.compose.runtime.Composer;

import e4.n_2;

import h3.f_2;

import kotlin.jvm.functions.Function0;

import o8.m_2;

public final class LoginScreenInvoker implements m_2 {

    // Selects which composable this instance renders
    public final int variant;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final int flags;

    public LoginScreenInvoker(Function0 primaryAction, Function0 secondaryAction, int flags, int variant) {
        this.variant = variant;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used; obj2 is ignored.
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // Every branch sets bit 0 of flags and passes the result through R.d_2.U before
                // the call.
                za.d_2.E(this.primaryAction, this.secondaryAction, composer, R.d_2.U(this.flags | 1));
                break;
            case 1:
                n_2.i(this.primaryAction, this.secondaryAction, composer, R.d_2.U(this.flags | 1));
                break;
            case 2:
                f_2.h(this.primaryAction, this.secondaryAction, composer, R.d_2.U(this.flags | 1));
                break;
            default:
                // Any variant other than 0, 1 or 2, negatives included, renders through q8.a_2.e.
                q8.a_2.e(this.primaryAction, this.secondaryAction, composer, R.d_2.U(this.flags | 1));
                break;
        }
        // The result is D_2.a whichever branch ran.
        return D_2.a;
    }
}
