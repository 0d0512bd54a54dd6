/*
 * Holds the phone screen's input and two buttons, found by id after inflating its layout, plus
 * EditText helpers that read the typed phone and fill it in.
 */
package app.spay

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The phone screen's views. */
class PhoneNumberFragmentBinding(
    private val rootView: LinearLayout,
    val etPhoneNumber: EditText,
    val sbtButtonLogin: Button,
    val buttonOtherWaysToPay: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): PhoneNumberFragmentBinding {
            val view = inflater.inflate(R.layout.spay_fragment_phone_number, null, false)
            return PhoneNumberFragmentBinding(view as LinearLayout, view.requireViewById(R.id.phone_number_input),
                view.requireViewById(R.id.phone_number_continue), view.requireViewById(R.id.phone_number_other_ways))
        }
    }
}

/**
 * Returns the text as typed, with no trimming or formatting.
 */
fun EditText.getPhoneNumber(): String = text.toString()

fun EditText.setPhoneNumber(phone: String?) {
    // A null phone leaves any typed text in place.
    if (phone != null) setText(phone)
}
