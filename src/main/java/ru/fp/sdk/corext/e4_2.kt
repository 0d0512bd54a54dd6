package ru.fp.sdk.corext

/**
 * The events that the component holder handles; handleEvent tells for each whether it was consumed.
 */
sealed class e4_2

class N9_2(val a: Any?, val b: Any?, val c: Any?) : e4_2()

class Da_2(val a: Any?) : e4_2()

object Q_2 : e4_2()

object x5_2 : e4_2()

object m2_2 : e4_2()

object D4_2 : e4_2()

object u7_2 : e4_2()
