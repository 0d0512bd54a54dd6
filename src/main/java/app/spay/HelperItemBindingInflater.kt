/*
 * Inflates the helper item layout into a binding and optionally adds it to the parent. It then
 * checks the required child views in a fixed order: spasibo logo, spasibo text, max spasibo text,
 * then the composite logo. The first one missing throws a NullPointerException with its resource
 * name.
 */
package app.spay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import spay.sdk.view.CardLogoCompositeView

object HelperItemBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> HelperItemBinding {
    public override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): HelperItemBinding {
        // The layout is inflated unattached, so root is the layout's own root; attachment happens
        // manually just after.
        val root = inflater.inflate(R.layout.helper_item, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        val spasiboLogo = e4.n_2.t(root, R.id.spasibo_logo) as AppCompatImageView?
            ?: missingView(root, R.id.spasibo_logo)
        val spasiboText = e4.n_2.t(root, R.id.spasibo_text) as AppCompatTextView?
            ?: missingView(root, R.id.spasibo_text)
        val maxSpasiboText = e4.n_2.t(root, R.id.max_spasibo_text) as AppCompatTextView?
            ?: missingView(root, R.id.max_spasibo_text)
        // The root is cast before the composite logo check runs, so a root of another type fails
        // here first.
        val screenContainer = root as ConstraintLayout
        // The composite logo view must be present, though the binding keeps no reference to it.
        e4.n_2.t(root, R.id.view_card_logo_composite) as CardLogoCompositeView?
            ?: missingView(root, R.id.view_card_logo_composite)
        // The root is passed twice, filling both the root slot and the screen container slot.
        return HelperItemBinding(
            screenContainer,
            spasiboLogo,
            spasiboText,
            maxSpasiboText,
            screenContainer,
        )
    }

    /**
     * Because the return type is Nothing, each elvis call site yields a non-null view type. The
     * message uses the full resource name, not the numeric id.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
