/*
 * A callback run once per back-stack entry that puts the entry back into the navigation state
 * together with the popped entries it restores. The two Ref holders are shared with the caller:
 * one records that any call happened, and the other is a cursor into poppedEntries that carries
 * over between calls.
 */
package app.navigation2

import android.os.Bundle
import kotlin.jvm.internal.Ref
import navigation.NavBackStackEntry

/**
 * The constructor keeps references to the caller's mutable holders and list, so changes made here
 * are visible to the caller after each call.
 */
class BackStackCollector(
    val enqueuedPops: Ref.BooleanRef,
    val poppedEntries: ArrayList<NavBackStackEntry>,
    val index: Ref.IntRef,
    val navigationState: NavigationState,
    val savedState: Bundle?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val entry = p1 as NavBackStackEntry
        enqueuedPops.element = true
        // If the entry is not in poppedEntries, the branch below restores nothing and leaves the
        // cursor where it is.
        val position = poppedEntries.indexOf(entry)
        val restoredEntries: List<NavBackStackEntry>
        if (position != -1) {
            val next = position + 1
            // The slice runs from the cursor up to and including the entry. For example, with [A,
            // B, C], cursor 0 and entry B at 1, it is [A, B] and the cursor becomes 2. If the
            // cursor is already past the entry's position, subList throws
            // IllegalArgumentException.
            restoredEntries = poppedEntries.subList(index.element, next)
            index.element = next
        } else {
            restoredEntries = emptyList()
        }

        navigationState.addEntryToBackStack(entry.destination, savedState, entry, restoredEntries)
        return Unit
    }
}
