package ru.fp.sdk.corext

import android.os.Handler
import android.os.Looper

/** Receives display events on the main thread and counts them per kind (0 changed, 1 removed, 2 added). */
class DisplayHost {
    @JvmField val display = Handler(Looper.getMainLooper())
    val events = IntArray(3)
}

/** A display callback, posted to its host. */
class DisplayEvent(private val host: DisplayHost, val displayId: Int, val extra: Any?, private val kind: Int) : Runnable {
    override fun run() {
        host.events[kind]++
    }
}
