/*
 * Holds the payment screen's views, each found once by id after the layout is inflated, so code
 * such as the payment collectors can set the error text and bonus switch directly.
 */
package app.spay

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Switch
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

/** The payment screen's views. */
class PaymentBinding(
    private val rootView: LinearLayout,
    val orderAmount: SPayTextView,
    val selectedCard: SPayTextView,
    val paymentError: SPayTextView,
    val actionButton: SPayMaterialButton,
    val bonusSwitch: Switch,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): PaymentBinding {
            // With no parent and false, the view is inflated unattached; requireViewById throws
            // when an id is missing, and the cast throws when the root is not a LinearLayout.
            val view = inflater.inflate(R.layout.spay_fragment_payment, null, false)
            return PaymentBinding(
                view as LinearLayout,
                view.requireViewById<SPayTextView>(R.id.order_amount),
                view.requireViewById<SPayTextView>(R.id.selected_card),
                view.requireViewById<SPayTextView>(R.id.payment_error),
                view.requireViewById<SPayMaterialButton>(R.id.action_button),
                view.requireViewById<Switch>(R.id.bonus_switch),
            )
        }
    }
}
