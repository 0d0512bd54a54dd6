package logging

import android.util.Log

/** Writes message to the debug log under tag when invoked; kind only tells the call sites apart. */
class DebugLogAction(val tag: String, val message: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        Log.d(tag, message)
    }
}
