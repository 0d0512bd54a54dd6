package tb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.plus

/**
 * A screen's store (EmailConfirmScreens.createViewModel makes it): b holds the states the screen
 * draws, c the one-off effects it shows, d the failures of its steps, and e the port that the
 * actions the user sends with e(action) go through. Its runtime lives in f, the view model's scope,
 * where a step that fails is reported on d.
 */
class s_2 : ViewModel(), runtime.EventSink<Any?> {
    lateinit var b: MutableSharedFlow<Any?>
    lateinit var c: p
    lateinit var d: p
    lateinit var e: p

    val f: CoroutineScope by lazy { viewModelScope + CoroutineExceptionHandler { _, failure -> d.channel.trySend(failure) } }

    /** Sends the store the user's action. */
    fun e(action: Any?) {
        e.channel.trySend(action)
    }

    override fun send(action: Any?) = e(action)
}
