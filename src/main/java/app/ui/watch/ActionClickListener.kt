package app.ui.watch

import android.view.View
import app.spay.PaymentFragment

/** Kind 2, the payment screen's button, pays with the selected card. */
class ActionClickListener(
    val owner: PaymentFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> owner.viewModel.sdkViewModel.pay(owner.viewModel)
        }
    }
}
