package ru.evtatia.sdk.auth.api.model

import kotlinx.serialization.Serializable

/**
 * One of the user's accounts that a process may run for; login is what it is shown by.
 */
@Serializable
data class Account(val id: String, val login: String? = null)
