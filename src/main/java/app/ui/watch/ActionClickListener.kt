package app.ui.watch

import android.view.View
import app.spay.CardScreenMode
import app.spay.PaymentFragment
import app.spay.ShowSelectCardScreenEvent

/** Kind 2, the payment screen's button, pays with the selected card; 3, the card, opens the cards to choose another. */
class ActionClickListener(
    val owner: PaymentFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> owner.viewModel.sdkViewModel.pay(owner.viewModel)
            3 -> owner.fragmentDelegate.perform(ShowSelectCardScreenEvent(CardScreenMode.PAYMENT, owner.viewModel.getToolList2().orEmpty()))
        }
    }
}
