package app.spay

import android.view.View
import androidx.viewbinding.ViewBinding

/** The binding of an included layout: its root view, in the variant the includer names. */
class IncludedViewBinding(private val rootView: View, val variant: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
