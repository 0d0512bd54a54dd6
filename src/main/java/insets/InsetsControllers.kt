package insets

import android.view.Window
import theme.ThemeTokens

/** WindowInsetsControllerCompat's controller from API 35. */
class InsetsControllerApi35(window: Window) : ThemeTokens(window)

/** WindowInsetsControllerCompat's controller for API 30 to 34. */
class InsetsControllerApi30(window: Window) : ThemeTokens(window)

/** WindowInsetsControllerCompat's controller for API 26 to 29. */
class InsetsControllerApi26(window: Window) : ThemeTokens(window)

/** WindowInsetsControllerCompat's controller below API 26. */
class InsetsControllerLegacy(window: Window) : ThemeTokens(window)
