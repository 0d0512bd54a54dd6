package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer

/** A scaffold's snackbar host as a composable lambda of its host state (kind 17). */
class e_2(val hostState: SnackbarHostState, val controller: nb.h_2, val kind: Int) : o8.n_2 {
    override fun p(p1: Any?, p2: Any?, p3: Any?): Any? {
        v6.F_2.d(hostState, controller, null, p2 as Composer, 0, 4)
        return Unit
    }
}
