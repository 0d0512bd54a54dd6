package tb

/** A logic step's output: a is the state it shows. */
class q_2(@JvmField val a: Any?)
