package C

import androidx.compose.ui.Modifier

/** The padding of a scaffold's content. */
typealias S_2 = androidx.compose.foundation.layout.PaddingValues

/** Keeps the content clear of the system bars (systemBarsPadding). */
fun Modifier.i(): Modifier = d_2.i(this)
