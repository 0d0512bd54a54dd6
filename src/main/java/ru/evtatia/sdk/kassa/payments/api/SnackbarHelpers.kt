package ru.evtatia.sdk.kassa.payments.api

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The snackbar controller of a screen's host state. */
object SnackbarHelpers {
    @Composable
    fun rememberSnackbarController(hostState: SnackbarHostState): nb.h_2 = remember(hostState) { nb.h_2(hostState) }
}
