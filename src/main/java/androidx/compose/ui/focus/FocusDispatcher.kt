package androidx.compose.ui.focus

/** The compiled screens' name for the focus manager they drop the focus with. */
typealias FocusDispatcher = FocusManager
