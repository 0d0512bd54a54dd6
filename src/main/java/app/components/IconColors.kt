package app.components

/** Which icon colours a theme's preset takes (`ThemeColors`). */
enum class IconColors { PRIMARY, SECONDARY }
