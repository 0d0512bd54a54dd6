package ru.evtatia.sdk.auth.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import notice.Notice
import o8.callSuspend
import R.composed
import view.ViewHost

/** Hands each effect of effects to handler while the screen is shown. */
@Composable
@JvmName("collectEffectsComposable")
fun <T> CollectEffects(effects: Flow<T>, handler: suspend (T) -> Unit) {
    LaunchedEffect(effects) { effects.collect { handler(it) } }
}

/** CollectEffects as the compiled screens call it: handler is a suspend lambda in compiled form. */
fun CollectEffects(effects: Any?, handler: Any?, composer: Composer, changed: Int) = composed(composer) {
    @Suppress("UNCHECKED_CAST")
    CollectEffects(effects as Flow<Any?>) { callSuspend(handler!!, it) }
}

/** The latest state of states as the screen draws it (mapped by mapper), initial until one comes. */
@Composable
@JvmName("collectStateComposable")
fun <T, R> collectState(states: Flow<T>, initial: R, mapper: (T) -> R): R {
    val mapped = remember(states) { states.map(mapper) }
    return mapped.collectAsState(initial).value
}

/** collectState as the compiled screens call it, giving the Compose state. */
@Suppress("UNCHECKED_CAST")
fun collectState(states: Any?, initial: Any?, mapper: Any?, composer: Composer, changed: Int): State<Any?> {
    var result: State<Any?>? = null
    composed(composer) {
        val mapped = remember(states) { (states as Flow<Any?>).map { (mapper as (Any?) -> Any?)(it) } }
        result = mapped.collectAsState(initial)
    }
    return result!!
}

/** Shows text as the screen's notice. */
fun ViewHost.showMessage(text: String) = showMessage(Notice(text))

/** Hands each notice of notices to onNotice while the screen is shown. */
@Composable
fun CollectNotices(notices: ReceiveChannel<Any?>, onNotice: suspend (Any) -> Unit) {
    LaunchedEffect(notices) { for (notice in notices) onNotice(notice ?: continue) }
}

/** CollectNotices as the account selection calls it, with its notice handler. */
@Composable
fun ObserveNotices(notices: ReceiveChannel<Any?>, handler: suspend (Any?) -> Unit) = CollectNotices(notices) { handler(it) }
