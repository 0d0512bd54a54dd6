package ru.evtatia.sdk.auth.router.auth

import androidx.compose.runtime.mutableStateListOf
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * The kit's back stack of routes: the screen shown is the last one. A route not added to the back
 * stack replaces the current one; going back from the first route closes the kit.
 */
class AuthNavigator(start: AuthRoute, private val onClose: () -> Unit) {
    val routes = mutableStateListOf(start)

    fun navigate(route: AuthRoute) {
        if (!route.isAddedToBackStack) routes.removeAt(routes.lastIndex)
        routes.add(route)
    }

    fun back() {
        if (routes.size > 1) routes.removeAt(routes.lastIndex) else close()
    }

    fun close() = onClose()
}
