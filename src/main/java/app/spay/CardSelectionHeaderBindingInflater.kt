/*
 * Inflates the card selection header layout into a binding and optionally attaches it to the
 * parent. If the title view is absent, it fails at once with a NullPointerException that names the
 * resource.
 */
package app.spay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import spay.sdk.view.SPayTextView

object CardSelectionHeaderBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> CardSelectionHeaderBinding {
    public override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CardSelectionHeaderBinding {
        // Inflating without attaching returns the layout's own root rather than the parent, which
        // the LinearLayoutCompat cast below relies on.
        val root = inflater.inflate(R.layout.card_selection_header, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        val title = e4.n_2.t(root, R.id.tv_title) as SPayTextView?
            ?: missingView(root, R.id.tv_title)
        // The same root fills both the binding's root and container slots.
        val container = root as LinearLayoutCompat
        return CardSelectionHeaderBinding(
            container,
            title,
            container,
        )
    }

    private fun missingView(view: View, id: Int): Nothing {
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
