package dialogs

import app.spay.DialogKeeperKey

/** Counts the confirmation sheets made, by kind. */
object ConfirmationViewDialogKeeper {
    private val attached = mutableMapOf<DialogKeeperKey, Int>()

    @Synchronized
    fun attach(key: DialogKeeperKey) {
        attached[key] = (attached[key] ?: 0) + 1
    }
}
