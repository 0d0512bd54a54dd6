/*
 * Handles each text change of the phone field. Mode 0 stores phoneFilter.replace(text, "") and any
 * other mode stores the text as given. Both then write to validState the result of validatePhone
 * on the stored value, the prefilled calling code and processType.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.runtime.MutableState
import ru.evtatia.sdk.auth.api.ProcessType

class PhoneInputChangeListener(
    val processType: ProcessType,
    val prefilled: PhoneEnterContentState,
    val phoneState: MutableState<String>,
    val validState: MutableState<Boolean>,
    val mode: Int,
) : o8.j {
    override fun invoke(
        event: Any?,
    ): Any? {
        // A non-String event makes this cast throw ClassCastException.
        val text = event as String
        when (mode) {
            // Mode 0 strips unwanted characters before storing the input.
            0 -> {
                val filtered = phoneFilter.replace(text, "")
                phoneState.value = filtered
                val valid = validatePhone(phoneState.value, prefilled.callingCode.countryCode, processType)
                validState.value = valid
            }

            else -> {
                phoneState.value = text
                val valid = validatePhone(phoneState.value, prefilled.callingCode.countryCode, processType)
                validState.value = valid
            }
        }
        return Unit
    }
}
