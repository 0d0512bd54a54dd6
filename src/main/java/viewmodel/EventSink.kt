package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.passport.PassportResult
import ru.evtatia.sdk.auth.passport.presentation.PassportEffect

/**
 * The passport screen's store: its state, its one-time effects and its failures as flows; handle
 * runs logic on each action the screen sends (a PassportProfileAction or a PassportUserAction), one at a time in order.
 */
class EventSink(
    initial: PassportResult,
    private val logic: suspend EventSink.(Any) -> Unit
) : ViewModel() {
    val states = MutableStateFlow(initial)
    val effects = MutableSharedFlow<PassportEffect>(extraBufferCapacity = 8)
    val failures = MutableSharedFlow<Failure>(extraBufferCapacity = 8)
    private val actions = MutableSharedFlow<Any>(extraBufferCapacity = Channel.UNLIMITED)

    init {
        viewModelScope.launch { actions.collect { logic(it) } }
    }

    fun handle(action: Any) {
        actions.tryEmit(action)
    }
}
