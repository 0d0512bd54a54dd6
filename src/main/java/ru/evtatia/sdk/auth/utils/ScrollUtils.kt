package ru.evtatia.sdk.auth.utils

import R.composedValue
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Vertical scrolling as the compiled screens set it up. */
object ScrollUtils {
    /** A scroll state at the top, remembered (rememberScrollState). */
    @JvmStatic
    fun rememberScroll(composer: Composer): ScrollState = composedValue(composer) { rememberScrollState() }

    /** modifier scrolled vertically by state (verticalScroll). */
    @JvmStatic
    fun applyScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}

/** modifier scrolled vertically by state, as the uncompiled screens scroll their content. */
fun Modifier.contentScroll(state: ScrollState): Modifier = verticalScroll(state)

/** A content's scroll state at the top, remembered. */
@androidx.compose.runtime.Composable
fun rememberContentScrollState(): ScrollState = rememberScrollState()
