package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

/** The semantics of a message row: marked disabled unless enabled. */
class o_2(val enabled: Boolean) : o8.j {
    override fun invoke(receiver: Any?): Any? {
        if (!enabled) {
            (receiver as SemanticsPropertyReceiver).disabled()
        }
        return Unit
    }
}
