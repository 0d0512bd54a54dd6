package callbacks

/** Takes one value, as a screen hands it out. */
fun interface ValueCallback<T> {
    fun onValue(value: T)
}
