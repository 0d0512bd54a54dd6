package theme

/** The kit's theme locals under the names the uncompiled screens use. */
object ThemeLocals {
    val localColors get() = Va.i_2.a
    val localDimens get() = Va.i_2.b
    val localTypography get() = Va.i_2.c
}

/** The kit's colors. */
val LocalYooColors get() = Va.i_2.a
