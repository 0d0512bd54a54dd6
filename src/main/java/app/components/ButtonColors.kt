package app.components

/** Which button colours a theme's preset takes (`ThemeColors`). */
enum class ButtonColors { PRIMARY, SECONDARY }
