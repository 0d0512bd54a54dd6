/*
 * Inflates the sheet's confirmation layout and gives its root and the container its screens are
 * placed in as typed fields.
 */
package app.spay

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/** The sheet's view: the container of its screens and its progress. */
class ConfirmationFragmentBinding(
    private val rootView: FrameLayout,
    val fragmentContainer: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ConfirmationFragmentBinding {
            // With no parent and attachToRoot false, the view comes back unattached and without
            // parent layout params, so whoever takes getRoot must attach it.
            val view = inflater.inflate(R.layout.spay_fragment_confirmation, null, false)
            return ConfirmationFragmentBinding(view as FrameLayout, view.requireViewById<FragmentContainerView>(R.id.fragment_container))
        }
    }
}
