package ru.evtatia.sdk.auth.api.account.model

/** The step of a social account's binding that waits for the service's OAuth code. */
interface ConnectSocialAccountEnterOAuthCode
