package ru.evtatia.sdk.auth

import androidx.compose.runtime.mutableStateOf

/** What the kit's screens know of the process: email, the account's email the process confirmed. */
object AuthConfig {
    val email = mutableStateOf("")
}
