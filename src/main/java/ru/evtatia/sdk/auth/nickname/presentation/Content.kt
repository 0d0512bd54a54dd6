/*
 * Pairs a progress flag with a nickname string as one immutable value.
 */
package ru.evtatia.sdk.auth.nickname.presentation

internal data class Content(
    val isProgress: Boolean,
    val nickname: String
)
