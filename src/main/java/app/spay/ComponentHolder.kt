package app.spay

/** The sheet's analytics under the name the dialogs take it by. */
typealias EventLogger = AnalyticsTracker

/** The holder of the sheet's component, as the dialogs ask for it; null while no sheet runs. */
object ComponentHolder {
    val component: AppInjector.Holder?
        get() = AppInjector.holder
}
