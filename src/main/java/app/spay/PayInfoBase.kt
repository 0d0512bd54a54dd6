package app.spay

/** A pay status the sheet shows ([PayInfo]); it may force the screen open. */
abstract class PayInfoBase(forceShowScreen: Boolean) {
    abstract fun isForceShowScreen(): Boolean
}
