/*
 * Supplies a semantics block that marks the node disabled when enabled is false and adds nothing
 * otherwise.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

class SemanticsModifier(@JvmField val enabled: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        return receiver.run {
            if (!enabled) {
                disabled()
            }
        }
    }

}
