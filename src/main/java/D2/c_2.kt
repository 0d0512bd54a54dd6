package D2

/** What compiled code throws after a call that never returns (as KotlinNothingValueException). */
class c_2 : RuntimeException()
