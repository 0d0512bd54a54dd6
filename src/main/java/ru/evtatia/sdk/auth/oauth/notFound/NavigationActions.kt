package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.router.AuthRoute

/** Opens value from the not-found screen. */
internal data class NavigateAction(val value: AuthRoute) : NotFoundAction()

/** Goes back to value. */
internal data class ReturnAction(val value: AuthRoute) : NotFoundAction()
