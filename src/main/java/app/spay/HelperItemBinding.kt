/*
 * Holds the helper item's root and its logo, texts and inner container as typed fields; it looks
 * up no views itself, so whoever builds it passes views already found.
 */
package app.spay

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of helper_item ([HelperItemBindingInflater]). */
class HelperItemBinding(
    private val rootView: ConstraintLayout,
    val spasiboLogo: AppCompatImageView,
    val spasiboText: AppCompatTextView,
    val maxSpasiboText: AppCompatTextView,
    val screenContainer: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
