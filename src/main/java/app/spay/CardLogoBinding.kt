package app.spay

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

/** A section of the plan's graph: its bar. */
class CardLogoBinding(
    private val rootView: FrameLayout,
    @JvmField val logoView: AppCompatImageView,
) : I2.a_2 {
    override fun getRoot(): FrameLayout = rootView
}
