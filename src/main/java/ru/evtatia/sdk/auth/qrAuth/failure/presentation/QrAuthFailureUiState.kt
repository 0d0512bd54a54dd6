package ru.evtatia.sdk.auth.qrAuth.failure.presentation

import ru.evtatia.sdk.auth.api.model.Failure

/** What the QR sign-in failure screen shows: the failure, or null when none is known. */
data class QrAuthFailureUiState(val failure: Failure?)
