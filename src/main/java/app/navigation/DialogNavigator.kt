/*
 * Navigator for dialog destinations: navigate pushes every entry in order, and popBackStack pops,
 * then marks the transitions of the entries after the popped-to entry as complete.
 */
package app.navigation

import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationNavigator
import navigation.NavigationOptions
import navigation.NavigatorName

@NavigatorName("dialog")
class DialogNavigator : DestinationNavigator<DialogDestination>() {

    override fun createDestination(): Destination {
        val content = DialogSingletons.content
        return DialogDestination(this)
    }

    override fun navigate(entries: List<BackStackEntry>, navOptions: NavigationOptions?) {
        entries.forEach { state().push(it) }
    }

    override fun popBackStack(popUpTo: BackStackEntry, savedState: Boolean) {
        state().pop(popUpTo, savedState)

        // If popUpTo is gone after the pop, indexOf returns -1, and since every index is greater
        // than -1, every remaining entry is marked complete.
        val popIndex = state().entries.source.value.indexOf(popUpTo)

        state().entries.source.value.forEachIndexed { index, entry ->

            if (index > popIndex) {
                state().markTransitionComplete(entry)
            }
        }
    }
}
