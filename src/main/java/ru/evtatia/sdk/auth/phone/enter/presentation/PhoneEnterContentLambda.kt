/*
 * Passes the stored SnackbarHostState and callback to F_2.d with a null third argument, the
 * composer and the fixed values 70 and 4. When changed masked with 0x11 equals 16 and composer.x()
 * is true, it calls K() instead. Either way it returns D_2.a.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import R.K
import R.x
import a8.D_2
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import v6.F_2

class PhoneEnterContentLambda(
    val state: SnackbarHostState,
    val callback: nb.h_2
) : o8.n_2 {
    override fun p(
        item: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as Composer).x()) {
            (composer as Composer).K()
        } else {
            F_2.d(state, callback, null, composer, 70, 4)
        }
        return D_2.a
    }
}
