package Y7

import notice.Notice

/** Makes the notices the compiled screens show. */
object c_2 {
    /** A notice of text. */
    @JvmStatic
    fun k(text: String): nb.b_2 = Notice(text)
}
