package ru.evtatia.sdk.two_fa.entryPoint.presentation.ui

/** What the two-factor entry point draws while it finds the ways to confirm: progress, or a text. */
data class TwoFaEntryPointUi(val progress: Boolean, val text: String? = null)
