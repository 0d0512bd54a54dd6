package app.theme

/** The mode of a colour set (`YooColors`). */
enum class ColorType { LIGHT, DARK }
