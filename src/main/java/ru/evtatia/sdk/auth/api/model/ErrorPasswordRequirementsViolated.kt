package ru.evtatia.sdk.auth.api.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The password breaks the rules; [title] says which, in the server's words. */
@Serializable
@Parcelize
data class ErrorPasswordRequirementsViolated(val title: String) : ProcessError()
