package a8

/**
 * The config the auth kit's component is handed, created on first use.
 */
typealias q_2 = Lazy<*>
