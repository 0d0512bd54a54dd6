/*
 * Dispatches the three text-change callbacks to one behaviour picked by the integer kind fixed at
 * construction, with target holding the object that behaviour works on. Kind 0 refreshes a
 * CheckoutTextInputView, 1 syncs a SearchView with its query, 2 reformats a phone number, 3 drives
 * an OTP view and its listener, 4 validates a contract field, and 5 formats a card expiry date.
 * Any other kind falls through to a TextInputLayout branch. Most behaviours act only in
 * afterTextChanged, while kinds 1 and 3 act in onTextChanged.
 */
package app.ui.watch

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.SearchView
import com.google.android.material.textfield.TextInputLayout
import app.spay.Cj
import app.spay.E5
import app.spay.Qc
import ru.evtatia.sdk.kassa.payments.contract.n_2
import ru.evtatia.sdk.kassa.payments.extensions.b_2
import ru.evtatia.sdk.kassa.payments.ui.CheckoutTextInputView
import spay.sdk.view.PhoneNumberCompositeView
import spay.sdk.view.otpTextView.SpayOtpTextView

/**
 * Text watcher whose behaviour is chosen by [kind]; [target] holds the view it works on,
 * or the last seen text for the expiry date input.
 */
class MultiTextWatcher : TextWatcher {

    /**
     * Fixed at construction and tested in every callback; values outside 0 to 5 only ever reach
     * the TextInputLayout branch of afterTextChanged.
     */
    @JvmField
    val kind: Int

    /**
     * Cast to the view each kind expects, so a mismatched object throws ClassCastException on
     * first use; for kind 5 it instead stores the last text handled, starting null so the first
     * change is always processed.
     */
    @JvmField
    var target: Any? = null

    /**
     * The no-argument form builds the expiry-date formatter, whose target starts empty.
     */
    constructor() {
        kind = 5
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Every branch here goes to an empty method, so no kind does anything before a change.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (kind == 0) ignoreBeforeChange(
            s,
            start,
            count,
            after
        ) else if (kind == 1) ignoreSearchBeforeChange(
            s,
            start,
            count,
            after
        ) else if (kind == 2) ignorePhoneChange(
            s,
            start,
            count,
            after
        ) else if (kind == 3) ignoreOtpBeforeChange(
            start,
            count,
            after,
            s
        )
    }

    /**
     * Kind 3 asserts s is non-null, so a null sequence throws for OTP watchers.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (kind == 0) {
            ignoreTextChange(s, start, before, count)
        } else if (kind == 1) onSearchTextChanged(
            s,
            start,
            before,
            count
        ) else if (kind == 2) ignorePhoneChange(
            s,
            start,
            before,
            count
        ) else if (kind == 3) onOtpTextChanged(
            s!!,
            start,
            before,
            count
        )
    }

    override fun afterTextChanged(s: Editable?) {
        if (kind == 0) {
            (target as CheckoutTextInputView).displayAppropriateAction()
        } else if (kind == 1) ignoreEditable(s) else if (kind == 2) reformatPhoneNumber(
            s
        ) else if (kind == 3) {
            ignoreAfterChange(s, s)
        } else if (kind == 4) validateContractInput(
            s!!
        ) else if (kind == 5) formatExpiryInput(
            s!!
        ) else {
            // Reached by any kind other than 0 to 5.
            val textInputLayout = target as TextInputLayout
            textInputLayout.t(!textInputLayout.T0, false)
            if (textInputLayout.k) textInputLayout.n(s)
            if (textInputLayout.s) textInputLayout.u(s)
        }
    }

    private fun ignoreBeforeChange(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    private fun ignoreEditable(editable: Editable?) {}

    private fun onSearchTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        val searchView = target as SearchView
        searchView.K = searchView.e.text
        val isEmpty = TextUtils.isEmpty(searchView.K)
        searchView.p(!isEmpty)
        // In Android, 8 is View.GONE and 0 is View.VISIBLE; l is shown only when J is true, C is
        // false and the text is empty, and j is hidden in that same case.
        var visibility = 8
        if (searchView.J && !searchView.C && isEmpty) {
            searchView.j.visibility = 8
            visibility = 0
        }
        searchView.l.visibility = visibility
        searchView.l()
        searchView.o()
        val listener = searchView.mOnQueryChangeListener
        // The listener fires only when the text differs from the stored old query, and storing it
        // afterwards keeps a repeat of the same text from firing again.
        if (listener != null && !TextUtils.equals(s, searchView.mOldQueryText)) listener.onQueryTextChange(s.toString())
        searchView.mOldQueryText = s.toString()
    }

    private fun reformatPhoneNumber(
        inputSequence: CharSequence?
    ) {
        val phoneNumberCompositeView = target as PhoneNumberCompositeView
        // The flag keeps the text set below from being handled again
        if (phoneNumberCompositeView.a || inputSequence == null) return
        // setText below fires this watcher again; raising the flag first makes that nested call
        // return at once instead of reformatting in a loop.
        phoneNumberCompositeView.a = true
        val formatString = PhoneNumberCompositeView.a(
                inputSequence.toString()
        )
        phoneNumberCompositeView.setText(formatString)
        // Puts the caret after the last character of the reformatted text.
        phoneNumberCompositeView.setSelection(formatString.length)
        phoneNumberCompositeView.a = false
    }


    private fun ignoreOtpBeforeChange(start: Int, before: Int, count: Int, after: CharSequence?) {}

    private fun ignoreTextChange(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    private fun ignoreSearchBeforeChange(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    private fun ignorePhoneChange(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    private fun onOtpTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        val otpTextView = target as SpayOtpTextView
        // before greater than count means text was removed; deleting one digit gives before 1 and
        // count 0, so the error text is set and the OTP is not updated.
        if (before > count) {
            val textRequiredError = otpTextView.b
            textRequiredError?.setText(R.string.sdk_empty_card_error_text)
        } else {
            otpTextView.setOTP(s)
            SpayOtpTextView.a(otpTextView, s.length)
        }
        val spayOtpListener = otpTextView.spayOtpListener
        if (spayOtpListener != null) {
            // The listener must be a Cj, or this cast throws; each change sends an E5 wrapping the
            // text, and a second identical one is sent when the length equals f.
            val handler = (spayOtpListener as Cj).a
            (handler.g() as Qc).f(E5(s.toString()))
            if (s.length == otpTextView.f) {
                (handler.g() as Qc).f(E5(s.toString()))
            }
        }
    }

    private fun ignoreAfterChange(
        s: CharSequence?,
        newText: Editable?
    ) {
    }

    private fun validateContractInput(s: Editable) {
        val contract = target as n_2
        // Clears the error and hint on every edit, then enables k only when b_2.a.c accepts the
        // text.
        contract.f().l.error = ""
        contract.f().l.hint = ""
        contract.f().k.isEnabled = b_2.a.c(s.toString())
    }


    private fun formatExpiryInput(s: Editable) {
        val currentText = s.toString()
        // Replacing s below fires this method again; comparing with the last handled text ends
        // that nesting once the text stops changing.
        if (currentText != target) {
            target = currentText
            // Strip out all non-digits
            val digits = StringBuilder()
            for (i in currentText.indices) {
                val ch = currentText[i]
                if (Character.isDigit(ch)) {
                    digits.append(ch)
                }
            }
            var digitsStr = digits.toString()
            var newText = ""
            val len = digitsStr.length
            // Traces: "0512" becomes "05/12"; "00" becomes "0"; "13" becomes "1"; "5" becomes
            // "05"; "52" leaves newText empty, so the field is cleared. Slashes are stripped
            // first, so "05/1" is rebuilt as "05/1".
            if (len > 0) {
                val firstDigit = digitsStr[0]
                when (firstDigit) {
                    '0' -> {
                        if (len > 1 && digitsStr[1] == '0') {
                            // Only single month digit
                            digitsStr = digitsStr.substring(0, 1)
                        }
                        newText = formatExpiry(digitsStr)
                    }
                    '1' -> if (len > 1) {
                        val secondDigit = digitsStr[1]
                        when (secondDigit) {
                            '0', '1', '2' -> newText = formatExpiry(digitsStr)
                            else -> newText = digitsStr.substring(0, 1)
                        }
                    } else {
                        newText = digitsStr
                    }
                    else -> if (len == 1) {
                        newText = "0$digitsStr"
                    }
                }
            }
            // Replaces the whole content, so the formatted text fully overwrites the typed one.
            s.replace(0, s.length, newText)
        }
    }

    companion object {

        /** Inserts a slash after the first two digits when more digits follow. */
        @JvmStatic
        fun formatExpiry(digits: String): String {
            val len = digits.length
            var res = digits
            // "0512" gives "05/12", while "05" or an empty string comes back unchanged.
            if (len > 2) {
                res = digits.substring(0, 2) + "/" + digits.substring(2, len)
            }
            return res
        }
    }

}
