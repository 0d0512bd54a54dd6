package state

/** Makes the initial state of a screen's store from its context, by kind (24: the terms' acceptance). */
class InitialStateProvider(val kind: Int) : o8.j {
    override fun invoke(context: Any?): Any? = throw IllegalStateException("No initial state of kind $kind in this build")
}
