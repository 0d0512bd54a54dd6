/*
 * A callback that sets both shared flags and then pops the given entry from the navigation state.
 * It passes along the savedState flag and the options deque it was built with.
 */
package app.navigation2

import kotlin.jvm.internal.Ref
import navigation.NavBackStackEntry

class EntryUpdater(
    val replaced: Ref.BooleanRef,
    val replaceExisting: Ref.BooleanRef,
    val navigationState: NavigationState,
    val savedState: Boolean,
    val options: ArrayDeque<*>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val entry = p1 as NavBackStackEntry
        // Both flags are set before the pop, so the caller sees them as true even if the pop
        // throws.
        replaced.element = true
        replaceExisting.element = true
        navigationState.popEntryFromBackStack(entry, savedState, options)
        return Unit
    }
}
