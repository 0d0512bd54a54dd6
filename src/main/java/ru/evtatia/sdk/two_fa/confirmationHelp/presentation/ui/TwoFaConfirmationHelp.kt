package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

/** The two-factor help screen's state, under the name the auth kit's shared screens give it. */
internal typealias TwoFaConfirmationHelpUiState = UiState

/** The two-factor help screen's texts, under the name the auth kit's shared screens give them. */
internal typealias TwoFaConfirmationHelpContent = ConfirmationHelpUiContent
