package app.spay

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of helper_item ([HelperItemBindingInflater]). */
class HelperItemBinding(
    private val rootView: ConstraintLayout,
    val spasiboLogo: AppCompatImageView,
    val spasiboText: AppCompatTextView,
    val maxSpasiboText: AppCompatTextView,
    val screenContainer: ConstraintLayout,
) : I2.a_2 {
    override fun getRoot(): ConstraintLayout = rootView
}
