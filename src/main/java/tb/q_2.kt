package tb

/** A state a compiled command shows, a. */
class q_2(val a: Any?)
