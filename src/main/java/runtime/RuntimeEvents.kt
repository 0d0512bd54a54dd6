package runtime

/**
 * Where a screen's commands send the events that the screen shows once.
 */
typealias RuntimeEvents = march.RuntimeConfig
