package ru.evtatia.sdk.auth.qrAuth.failure.presentation

/** What the QR sign-in failure screen draws, as the state mappers name it. */
typealias QrFailureViewModel = QrAuthFailureUiState
