/*
 * Gives the leave dialog's image and two buttons as typed fields, built by bind from a view the
 * caller has already inflated.
 */
package app.spay

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayMaterialButton

/** The leave dialog's views. */
class ConfirmDialogViewBinding(
    private val rootView: LinearLayout,
    val confirmationDialogImage: ImageView,
    val positiveButton: SPayMaterialButton,
    val negativeButton: SPayMaterialButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast fails unless the root is a LinearLayout, and requireViewById throws if any of
         * the three ids is missing.
         */
        fun bind(view: View) = ConfirmDialogViewBinding(
            view as LinearLayout,
            view.requireViewById(R.id.confirmation_dialog_image),
            view.requireViewById(R.id.positive_button),
            view.requireViewById(R.id.negative_button),
        )
    }
}
