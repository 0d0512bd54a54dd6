/*
 * Captures a snackbar host state and an h_2 value. A later composable call passes both to F_2.d,
 * together with the current composer and fixed integer arguments.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import nb.h_2
import v6.F_2

class EmailConfirmContentLambda(
    val paddingValues: SnackbarHostState,
    val viewState: h_2,
) {

    @Composable
    operator fun invoke(
        p1: SnackbarHostState,
    ) {
        F_2.d(paddingValues, viewState, null, currentComposer, 70, 4)
    }

}
