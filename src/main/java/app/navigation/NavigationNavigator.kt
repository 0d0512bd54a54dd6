/*
 * Navigator registered as "navigation"; createDestination and newDestination each return a new
 * NavigationDestination bound to this navigator.
 */
package app.navigation

import navigation.Destination
import navigation.GraphDestination
import navigation.NavigatorBase
import navigation.NavigatorName
import navigation.NavigatorRegistry

@NavigatorName("navigation")
class NavigationNavigator(
    provider: NavigatorRegistry
) : NavigatorBase(provider) {
    override fun createDestination(): Destination {
        return NavigationDestination(this)
    }

    override fun newDestination(): GraphDestination {
        return NavigationDestination(this)
    }
}
