package A3

/** Two callbacks chained (kind 8): the value goes through second, then first. */
class g_2(val kind: Int, val first: o8.j, val second: o8.j) : o8.j {
    override fun invoke(value: Any?): Any? = first(second(value))
}
