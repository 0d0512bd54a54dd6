package mapping

/** Maps a state type, passed as its int, to the ordinal that selects what is cleared. */
object StateTypeMapper {
    @JvmStatic
    fun ordinal(type: Int): Int = type
}
