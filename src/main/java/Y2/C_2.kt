package Y2

import androidx.compose.runtime.Composer
import kotlinx.coroutines.channels.Channel
import R.Q
import R.h
import R.p

object C_2 {
    /** A channel of capacity; mask bit 0 leaves the capacity at its default (Channel). */
    @JvmStatic
    fun d(capacity: Int, mask: Int, onUndeliveredElement: Any?): Channel<Any?> =
        Channel(if (mask and 1 != 0) Channel.RENDEZVOUS else capacity)

    /** Ends the current replace group, starts one of key and tells whether value changed (by instance). */
    @JvmStatic
    fun i(composer: Composer, key: Int, value: Any?): Boolean {
        composer.p(false)
        composer.Q(key)
        return composer.h(value)
    }
}
