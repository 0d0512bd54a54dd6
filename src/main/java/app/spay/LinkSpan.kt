/*
 * A clickable text span. On tap it sends a link-click event with its index and deeplink to the
 * fragment's view model, and it draws its text in the BNPL link colour without an underline. A
 * type of 0 targets CardsFragment, and any other value targets AgreementFragment.
 */
package app.spay

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(
    val fragment: BaseFragment<*, *>,
    val index: Int,
    val deeplink: String,
    val type: Int,
) : ClickableSpan() {

    /**
     * fragment must be a CardsFragment when type is 0 and an AgreementFragment otherwise, or the
     * cast throws.
     */
    override fun onClick(widget: View) {
        when (type) {
            0 -> ((fragment as CardsFragment).getViewModel() as CardsViewModel).handleEvent(CardsLinkClick(index, deeplink))
            else -> ((fragment as AgreementFragment).getViewModel() as AgreementViewModel).handleEvent(AgreementLinkClick(index, deeplink))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            0 -> {
                ds.color = (fragment as CardsFragment).resources.getColor(R.color.spay_bnpl_link, null)
                ds.isUnderlineText = false
            }
            else -> {
                ds.color = (fragment as AgreementFragment).resources.getColor(R.color.spay_bnpl_link, null)
                ds.isUnderlineText = false
            }
        }
    }
}
