package app.spay

import kotlinx.coroutines.flow.MutableStateFlow

/** A screen's timer and selected value ([ScreenResetAction], [UpdateLongCallback]). */
interface ActionViewModel {
    val timeoutState: MutableStateFlow<Long>
    val orderPostBack: () -> Unit
    val selectedValue: MutableStateFlow<Long>

    fun onValueSelected(value: Long)
}

/** A state that keeps a selected value ([SetLongCallback]). */
interface PaymentState {
    var selectedValue: Long

    fun onValueChanged(value: Long)
}
