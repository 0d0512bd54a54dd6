package ru.evtatia.sdk.auth.confirmationHelp.presentation

/** What the auth kit's help screen shows. */
sealed interface ConfirmationHelpUiState

/** The help's title and description. */
data class ConfirmationHelpContent(val title: String, val description: String) : ConfirmationHelpUiState
