/*
 * A predicate on destinations that returns true when the destination's info id has no key in
 * navigationState.backStackMap.
 */
package app.navigation2

import navigation.NavDestination

class DestinationFilter(val navigationState: NavigationState, val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val destination = p1 as NavDestination
        val containsKey: Boolean
        when (id) {
            0 -> containsKey = navigationState.backStackMap.containsKey(destination.info.id)
            else -> containsKey = navigationState.backStackMap.containsKey(destination.info.id)
        }
        return !containsKey
    }
}
