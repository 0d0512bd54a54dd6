package o8

/**
 * A three-argument callback whose body the compiled screens name p, such as a scaffold's content
 * (padding, composer and flags).
 */
interface n_2 : (Any?, Any?, Any?) -> Any? {
    fun p(p1: Any?, p2: Any?, p3: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = p(p1, p2, p3)
}
