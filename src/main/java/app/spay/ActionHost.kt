package app.spay

/** Whether a screen is visible. */
enum class ActionHost { STARTED, STOPPED }

typealias ScreenEvent = ActionHost
