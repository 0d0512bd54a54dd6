package functions

/** A one-argument callback that the compiled screens hand around where an o8.j is expected. */
interface ValueCallback : o8.j
