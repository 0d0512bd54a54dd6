package app.spay

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The phone screen's states and events. */
abstract class KeyboardUtils {
    companion object {
        /** Hides the soft keyboard from the window of view. */
        fun hide(activity: Activity, view: View) {
            activity.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

/** The phone screen while its code is asked for. */
typealias Loading = LoadingSingleton

/** What became of asking for a code for [phone]. */
abstract class CreateOtpState(phone: String)

/** Why the backend sent no code. */
data class OtpDescription(val message: String)

/** What became of asking for a code, as the sheet handles it. */
abstract class OtpSdkResult

/** The code screen's states. */
abstract class ConfirmCodeState

/** Why the backend refused a code. */
data class ErrorDescription(val message: String)

/** The code screen's states its view model decides before asking the backend. */
abstract class ConfirmAction : ConfirmCodeState()

/** Why a code can't be sent at all: it hasn't [codeLength] digits. */
data class ValidationErrorDescription(val codeLength: Int)

/** Work the sheet's screens ask for, carried as data. */
abstract class ConfirmOtpCodeActionBase

/** Results that end the code process. */
abstract class BindingErrorBase

/** Why a screen that needs the order's merchant data was opened without it. */
object MerchantDataMissingException : IllegalStateException("Merchant data is missing")

/** Why the phone screen is shown: its second button's text. */
enum class ReasonArgs { DEFAULT, PHONE_NOT_BOUND }
