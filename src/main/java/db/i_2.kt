package db

import androidx.compose.runtime.MutableState

/** A text field's change callback: keeps the new text in state, then hands it to onChange. */
class i_2(val onChange: o8.j, val state: MutableState<Any?>, val kind: Int) : o8.j {
    override fun invoke(text: Any?): Any? {
        state.value = text
        onChange(text)
        return Unit
    }
}
