package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Another account already uses the email. */
@Serializable
@Parcelize
data object ErrorEmailAlreadyTaken : ProcessError()
