package i2

/** Three values together (Triple). */
typealias i_2<A, B, C> = Triple<A, B, C>
