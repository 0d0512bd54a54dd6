package tb

/**
 * The role of a part of a store, one of [handlers]' kinds: 0 its failures, 1 its state mapper,
 * 2 its actions, 3 its effects. As a function it passes what goes through it on unchanged.
 */
class l_2(val kind: Int, val handlers: J9.u_2) : o8.j {
    override fun invoke(value: Any?): Any? = value
}
