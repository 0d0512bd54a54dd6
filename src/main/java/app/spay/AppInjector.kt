package app.spay

/** Holds the SDK's component while a sheet runs; the screens take their dependencies from it. */
object AppInjector {
    var component: SdkComponent? = null

    /** The component's holder; null before the component is made. */
    val holder: Holder?
        get() = component?.let(::Holder)

    val componentHolder: Holder?
        get() = holder

    class Holder(val instance: SdkComponent) {
        val component: SdkComponent
            get() = instance

        val b: SdkComponent
            get() = instance
    }
}
