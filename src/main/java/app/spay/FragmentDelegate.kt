package app.spay

import kotlinx.coroutines.flow.update

/** Moves the sheet to another screen. */
class FragmentDelegate(private val paymentViewModel: PaymentViewModel2) {
    fun show(state: SdkPaymentState) {
        paymentViewModel.ui_State.update { it.copy(paymentState = state) }
    }

    internal fun perform(action: ShowUserProfile) = show(SdkPaymentState.Profile(UserProfile(action.mode)))
}
