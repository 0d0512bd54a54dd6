package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** No account to recover was found for the phone or email. */
@Serializable
@Parcelize
data object ErrorAccountForRecoveryNotFound : ProcessError()
