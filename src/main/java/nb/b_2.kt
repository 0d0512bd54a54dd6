package nb

/** A notice a screen shows. */
typealias b_2 = notice.Notice
