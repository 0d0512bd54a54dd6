package Y7

import notice.Notice

/** The notice that shows this text. */
fun String.k(): Notice = Notice(this)
