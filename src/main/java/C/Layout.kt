package C

import androidx.compose.ui.Modifier

/** Keeps the content clear of the system bars (systemBarsPadding). */
fun Modifier.i(): Modifier = d_2.i(this)
