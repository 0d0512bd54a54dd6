package M9

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object b0_2 {
    /** A shared flow that replays its last replay values to a new collector (MutableSharedFlow); null overflow is the default, SUSPEND. */
    @JvmStatic
    fun a(replay: Int, onBufferOverflow: BufferOverflow?): MutableSharedFlow<Any?> =
        MutableSharedFlow(replay = replay, onBufferOverflow = onBufferOverflow ?: BufferOverflow.SUSPEND)

    /** A state flow holding [initial] (MutableStateFlow). */
    @JvmStatic
    fun b(initial: Any?): o0_2 = o0_2(initial)
}
