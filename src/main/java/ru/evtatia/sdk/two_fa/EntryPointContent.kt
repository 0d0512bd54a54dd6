package ru.evtatia.sdk.two_fa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import di.AuxAuthDeps

/**
 * The activity's content: EntryPointContentLambda draws the flow in the config's style; closing
 * the flow calls onCloseBridge.
 */
@Composable
internal fun EntryPointContent(config: Config, onCloseBridge: () -> Unit) {
    val activity = LocalContext.current as EntryPointActivity
    val content = remember(config) { EntryPointContentLambda(activity, AuxAuthDeps(config), 1) }
    content.invoke(currentComposer, 0)
}
