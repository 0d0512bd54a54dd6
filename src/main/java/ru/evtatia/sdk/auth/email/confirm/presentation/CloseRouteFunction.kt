/*
 * Adapts an AuthRouter to a no-argument callback that calls its finish method.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import ru.evtatia.sdk.auth.router.auth.AuthRouter

internal class CloseRouteFunction(
    private val receiver: AuthRouter
) : () -> Unit {
    override operator fun invoke() {
        (this.receiver).finish()
    }
}
