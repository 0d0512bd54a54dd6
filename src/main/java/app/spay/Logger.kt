package app.spay

import android.util.Log

/** The SDK's log: a message under a tag, at an android.util.Log priority. */
object Logger {
    fun log(priority: Int, message: String, tag: String) {
        Log.println(priority, tag, message)
    }
}
