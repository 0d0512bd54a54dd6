package ru.fp.sdk.corext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The scope that the component holder's event handling runs in.
 */
class i_2(val scope: CoroutineScope) {
    fun a(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
