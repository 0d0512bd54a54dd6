package ru.evtatia.sdk.auth.api.account.model

/** The signed in user's account as the backend tells it: its login name, phone and email, any of which may be missing. */
data class UserAccount(val login: String?, val phone: String?, val email: String?)
