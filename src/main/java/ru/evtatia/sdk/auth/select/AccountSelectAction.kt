package ru.evtatia.sdk.auth.select

/** The account choice's action that `QrAuthInfoActionCallback` sends. */
data object AccountSelectAction
