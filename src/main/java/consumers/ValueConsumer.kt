package consumers

/** Takes one value, for its side effect. */
fun interface ValueConsumer {
    fun consume(value: Any?)
}
