/*
 * A predicate on argument names that returns true for keys not listed in policy.argumentNames.
 * Used as a filter, it keeps the names the ArgumentSet does not declare.
 */
package app.navigation2

import navigation.ArgumentSet

class KeyFilter(val policy: ArgumentSet, val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val key = p1 as String
        val contains: Boolean
        when (id) {
            0 -> contains = policy.argumentNames.contains(key)
            else -> contains = policy.argumentNames.contains(key)
        }
        return !contains
    }
}
