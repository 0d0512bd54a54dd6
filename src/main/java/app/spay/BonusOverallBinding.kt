/*
 * The bonus summary screen's views, created by hand, with a ConstraintLayout root and a card that
 * continues.
 */
package app.spay

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayTextView
import spay.sdk.view.SpayBonusOverallCompositeView

/** The views of the bonus summary screen. */
class BonusOverallBinding(
    private val rootView: ConstraintLayout,
    val tvTitle: SPayTextView,
    val tvSubtitle: SPayTextView,
    val tvAmount: SPayTextView,
    val overallView: SpayBonusOverallCompositeView,
    val continueCard: CardView,
) : ViewBinding {
    /**
     * Narrows the root's type so callers get the ConstraintLayout without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
