package I2

/** The view binding type under its short name. */
typealias a_2 = androidx.viewbinding.ViewBinding
