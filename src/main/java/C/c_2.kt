package C

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density

/** The window's insets (WindowInsetsHolder.current()): l the navigation bars. */
object c_2 {
    @Composable
    fun e(): Holder = Holder(Insets(WindowInsets.navigationBars))

    class Holder(val l: Insets)

    /** d is the bottom inset in pixels. */
    class Insets(val insets: WindowInsets) {
        fun d(density: Density): Int = insets.getBottom(density)
    }
}
