package ru.evtatia.sdk.auth.login.presentation

/** What the login entry draws. */
sealed interface LoginViewState
