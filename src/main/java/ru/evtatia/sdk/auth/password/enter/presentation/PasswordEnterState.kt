package ru.evtatia.sdk.auth.password.enter.presentation

import ru.evtatia.sdk.auth.api.model.FeatureFailure

/** What the password enter screen draws: whether it is sending, the password and the error shown. */
internal data class PasswordEnterState(
    val isProgress: Boolean,
    val password: String,
    val error: FeatureFailure?
)
