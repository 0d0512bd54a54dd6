package logging

/** Whether the SDK's debug logging runs; off unless the host turns it on. */
object DebugFlags {
    @JvmStatic
    var isEnabled: Boolean = false
}
