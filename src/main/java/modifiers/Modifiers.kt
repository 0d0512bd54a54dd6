package modifiers

import androidx.compose.ui.Modifier

/** Keeps the content clear of the system bars. */
fun Modifier.systemBarsPadding(): Modifier = C.d_2.i(this)
