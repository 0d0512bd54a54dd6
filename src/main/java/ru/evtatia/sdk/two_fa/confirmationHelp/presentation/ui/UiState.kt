package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

/**
 * The confirmation help screen's state.
 */
internal sealed interface UiState
