package ru.evtatia.sdk.kassa.payments.model

/** Who pays: a signed-in user or nobody. */
sealed interface CurrentUser

/** A signed-in user, by name. */
data class AuthorizedUser(val userName: String) : CurrentUser

/** Nobody signed in. */
data object AnonymousUser : CurrentUser
