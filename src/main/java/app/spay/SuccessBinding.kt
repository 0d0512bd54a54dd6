/*
 * Holds the success screen's views: title, payment status, subtitle, and the link-card and close
 * buttons. getRoot returns their ConstraintLayout.
 */
package app.spay

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

/** The success screen's views. */
class SuccessBinding(
    private val rootView: ConstraintLayout,
    val title: SPayTextView,
    val paymentStatus: SPayTextView,
    val subtitle: SPayTextView,
    val linkCardButton: SPayMaterialButton,
    val closeButton: SPayMaterialButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
