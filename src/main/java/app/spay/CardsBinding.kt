/*
 * The cards screen's views under a NestedScrollView root. primaryCard and secondaryCard are nested
 * bindings of their own. The pay-in-parts graph list and plan text are not fields here:
 * BnplPlanObserver looks them up by id inside cardsMainBnpl, so that layout must contain
 * bnpl_graph and bnpl_plan.
 */
package app.spay

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

/** The cards screen's views. */
class CardsBinding(
    private val rootView: NestedScrollView,
    val linkCardButton: SPayMaterialButton,
    val cardsWidget: CardView,
    val bnplToRbsInfo: SPayTextView,
    val linkCardFooter: SPayMaterialButton,
    val linkedCardList: RecyclerView,
    val secondaryCard: CardViewBinding,
    val primaryCard: CardViewBinding,
    val savingThisCardLabel: SPayTextView,
    val savingThisCardInfo: SPayTextView,
    val bnplInfo: SPayTextView,
    val notSaveCardCheckbox: AppCompatCheckBox,
    val userAgreementBnplToSbpModal: FrameLayout,
    val cardsMainBnpl: ConstraintLayout,
    val spaySlobCheckbox: AppCompatCheckBox,
    val spaySlobActvTotal: AppCompatTextView,
    val spaySlobBnplHeader: SPayTextView,
) : ViewBinding {
    /**
     * Returned narrowed to NestedScrollView.
     */
    override fun getRoot(): NestedScrollView = rootView
}
