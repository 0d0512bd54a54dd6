package app.spay

import android.view.View
import androidx.viewbinding.ViewBinding

/** The binding of an included layout: its root view and the kind of layout it is (`PaymentContentBinding` binds its header as kind 1). */
class IncludedViewBinding(private val rootView: View, val kind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
