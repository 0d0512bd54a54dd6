/*
 * Lists the sheet's screens as sealed states. Reading a state's fragment builds the fragment for
 * that screen and passes the state's data to it as arguments.
 */
package app.spay

import androidx.core.os.bundleOf

/** The sheet's screens: each state makes the fragment that shows it, under its tag. */
sealed class SdkPaymentState(val tag: String) {
    /**
     * A getter, so each read makes a new fragment instance.
     */
    val fragment: BaseFragment<*, *>
        get() = when (this) {
            // Two states have no screen of their own and show the loader. Error also shows the
            // loader, with its message.
            Default, Loading -> LoaderFragment()
            Cards -> CardsFragment()
            Payment -> PaymentFragment()
            is Success -> SuccessFragment().apply { arguments = bundleOf("subTitle" to subTitle) }
            PhoneNumber -> PhoneNumberFragment()
            BonusOverall -> BonusOverallFragment()
            is OtpCode -> OtpCodeFragment().apply { arguments = bundleOf(OtpCodeFragment.PHONE to phone) }
            is Profile -> ProfileFragment().apply { arguments = bundleOf(ProfileFragment.MODE to profile.mode.name) }
            // The SbpBanks state opens AddBankFragment.
            SbpBanks -> AddBankFragment()
            is Error -> LoaderFragment().apply { arguments = bundleOf(LoaderFragment.MESSAGE to message) }
        }

    object Default : SdkPaymentState("Default")

    object Loading : SdkPaymentState("Loading")

    object Cards : SdkPaymentState("Cards")

    object Payment : SdkPaymentState("Payment")

    /**
     * These are data classes and the others are objects, so states compare by value. A StateFlow
     * that is set to an equal state again does not emit it.
     */
    data class Success(val subTitle: String) : SdkPaymentState("Success")

    object PhoneNumber : SdkPaymentState("PhoneNumber")

    /** A payment that spent bonuses succeeded: the bonus summary. */
    object BonusOverall : SdkPaymentState("BonusOverall")

    data class OtpCode(val phone: String) : SdkPaymentState("OtpCode")

    data class Profile(val profile: UserProfile) : SdkPaymentState("Profile")
    object SbpBanks : SdkPaymentState("SbpBanks")

    data class Error(val message: String) : SdkPaymentState("Error")
}
