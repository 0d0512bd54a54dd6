package enums

/** The ordinals (from 1) of the compiled enums. */
object StateTypeMapper {
    /** The ordinals 1 to count. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }
}
