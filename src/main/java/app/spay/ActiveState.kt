package app.spay

/** A sheet screen that collects a flow while it is started and shows what comes ([ActiveStateAction]). */
typealias ActiveState = BaseFragment<*, *>
