package layout

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/** Keeps the content clear of the system bars. */
fun Modifier.systemInsetsPadding(): Modifier = systemBarsPadding()
