package androidx.lifecycle

/** ViewModelProvider over store and factory, as the compiled destinations make it (flags unused). */
class y0_2(store: ViewModelStore, factory: ViewModelProvider.Factory, @Suppress("UNUSED_PARAMETER") flags: Int) {
    private val provider = ViewModelProvider(store, factory)

    fun <T : ViewModel> get(key: String, modelClass: Class<T>): T = provider[key, modelClass]
}
