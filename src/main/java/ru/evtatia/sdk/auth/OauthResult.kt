package ru.evtatia.sdk.auth

/** What a social sign-in gave back to the kit. */
sealed interface OauthResult {
    /** Whether the social account got linked to the user's account. */
    enum class OauthLinkStatus { LINKED, NOT_LINKED }
}
