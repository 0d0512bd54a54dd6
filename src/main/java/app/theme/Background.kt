package app.theme

/** The background of a colour set's mode (`YooColors`). */
enum class Background { LIGHT, DARK }
