/*
 * Suspendable step run for one back stack entry. Once the transition's current value equals its
 * target, it marks every entry in entriesToRemove complete on the composable navigator and drops
 * every other key from the entry set.
 */
package app.navigation

import collection.ObjectSet
import navigation.BackStackEntry
import navigation.NavRouter
import runtime.State
import transition.EntryStateHolder

class EntryCleanupContinuation(
    val stateHolder: EntryStateHolder,
    val backStack: NavRouter,
    val entry: BackStackEntry,
    val entrySet: ObjectSet,
    val entriesToRemove: State<List<BackStackEntry>>,
    val composableNavigator: ComposableNavigator
) {
    suspend operator fun invoke() {
        val backStackEntryIds = stateHolder.transitionState.currentValue()

        // Cleanup runs only when the transition has settled, and then only if the back queue is
        // empty or the settled target is this continuation's own entry.
        if (backStackEntryIds == stateHolder.targetState.value &&
            (backStack.impl.backQueue.lastOrNull() == null || stateHolder.targetState.value == entry)
        ) {
            for (i in entriesToRemove.value) {
                composableNavigator.state().markTransitionComplete(i)
            }
            // Keep only the entry that belongs to the current target
            entrySet.removeIf { key, _ ->
                (key as String) != (stateHolder.targetState.value as BackStackEntry).id
            }
        }
    }
}
