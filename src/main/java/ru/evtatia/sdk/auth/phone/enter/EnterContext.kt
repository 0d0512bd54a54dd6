package ru.evtatia.sdk.auth.phone.enter

import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * What the phone entry runs in: the route with its process.
 */
data class EnterContext(val settings: AuthRoute.PhoneEnter)
