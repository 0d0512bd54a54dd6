/*
 * Navigator for composable destinations. navigate pushes each entry onto the navigator state,
 * skipping any entry that is already both on the back stack and in a transition. It then sets the
 * snapshot flag transitioning to false. popBackStack pops through the navigator state and sets the
 * flag to true. markStarted ends an entry's transition and caps its lifecycle at STARTED.
 */
package app.navigation

import androidx.lifecycle.Lifecycle
import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationNavigator
import navigation.NavigationOptions
import navigation.NavigatorName
import runtime.SnapshotMutableState
import runtime.SnapshotPolicies
import runtime.snapshotStateOf

@NavigatorName("composable")
class ComposableNavigator : DestinationNavigator<ComposableDestination>() {
    /**
     * Starts false, goes true on each popBackStack and back to false when navigate finishes, so it
     * is true only between a pop and the next navigate.
     */
    val transitioning: SnapshotMutableState<Boolean> = snapshotStateOf(false, SnapshotPolicies.standard)

    override fun createDestination(): Destination {
        return ComposableDestination(this, DestinationContent.content)
    }

    override fun navigate(entries: List<BackStackEntry>, navOptions: NavigationOptions?) {
        entries.forEach { entry ->
            val navigatorState = state()

            val backStackEntryId = navigatorState.backStack.source.value.any { it === entry }
            val inBackStack = navigatorState.transitionsInProgress.value.any { it === entry }

            // Both tests compare by identity. The push is skipped only when the entry is on the
            // back stack and also in progress; otherwise the current top entry and this entry
            // leave the in-progress set before the push.
            if (!backStackEntryId || !inBackStack) {
                val backStackEntryRef = navigatorState.backStack.source.value.lastOrNull()
                if (backStackEntryRef != null) {
                    navigatorState.transitionsInProgress.value -= backStackEntryRef
                }

                navigatorState.transitionsInProgress.value -= entry

                navigatorState.push(entry)
            }
        }

        transitioning.value = false
    }

    override fun popBackStack(popUpTo: BackStackEntry, savedState: Boolean) {
        state().pop(popUpTo, savedState)
        transitioning.value = true
    }

    fun markStarted(entry: BackStackEntry) {
        val navigatorState = state()

        // The entry leaves the in-progress set before the check runs, so it stays out of that set
        // even when the check throws.
        navigatorState.transitionsInProgress.value -= entry
        // Only an entry still on the controller's back stack may be moved to STARTED
        check(navigatorState.controller.impl.backQueue.contains(entry)) { "Cannot transition entry that is not in the back stack" }
        entry.setMaxLifecycle(Lifecycle.State.STARTED)
    }
}
