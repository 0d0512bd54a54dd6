/*
 * View model that gives a back stack entry a stable key in its saved-state handle, and removes
 * that key's saved state from a weakly held SaveableStateHolder when it is cleared.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.j0_2
import app.plugin.CompositeDelegate
import java.lang.ref.WeakReference
import java.util.UUID
import saveable.SaveableStateHolder

class SaveableStateViewModel(
    savedStateHandle: j0_2
) : ViewModel() {
    /**
     * Reuses the key already in the handle; only when none is there does it create a random UUID
     * and write it back, so later reads of the same handle get the same key.
     */
    val backStackEntryKey: String = savedStateHandle.a(SaveableStateViewModel.KEY) as String?
        ?: UUID.randomUUID().toString().also { savedStateHandle.b(it, SaveableStateViewModel.KEY) }

    lateinit var saveableStateHolderRef: CompositeDelegate

    /**
     * saveableStateHolderRef must be assigned before this runs, or the lateinit access throws. The
     * holder's state is removed only if the weak reference still resolves, and the reference is
     * then cleared.
     */
    public override fun onCleared() {
        ((saveableStateHolderRef.value as WeakReference<*>).get() as SaveableStateHolder?)
            ?.removeState(backStackEntryKey)
        (saveableStateHolderRef.value as WeakReference<*>).clear()
    }

    companion object {
        private const val KEY = "SaveableStateHolder_BackStackEntryKey"
    }
}
