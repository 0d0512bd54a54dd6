package app.spay

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** A section of the plan's graph: its bar. */
class CardLogoBinding(
    private val rootView: FrameLayout,
    @JvmField val logoView: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
