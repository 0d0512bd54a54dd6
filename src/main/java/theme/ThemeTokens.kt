package theme

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** A window's system bars' controller (androidx.core's WindowInsetsControllerCompat), as the compiled screens name it. */
open class ThemeTokens(window: Window) {
    private val controller = WindowInsetsControllerCompat(window, window.decorView)

    fun setLightStatusBars(light: Boolean) {
        controller.isAppearanceLightStatusBars = light
    }

    fun setLightNavigationBars(light: Boolean) {
        controller.isAppearanceLightNavigationBars = light
    }
}
