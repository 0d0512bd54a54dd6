package app.spay

import kotlinx.coroutines.flow.update

/** Moves the sheet to another screen. */
class FragmentDelegate(private val paymentViewModel: PaymentViewModel2) {
    fun show(state: SdkPaymentState) {
        paymentViewModel.ui_State.update { it.copy(paymentState = state) }
    }

    /** The cards to choose the one to pay with; a tap goes back to payment with it. */
    internal fun perform(event: ShowSelectCardScreenEvent) = show(SdkPaymentState.Cards)

    internal fun perform(action: ShowUserProfile) = show(SdkPaymentState.Profile(UserProfile(action.mode)))
}
