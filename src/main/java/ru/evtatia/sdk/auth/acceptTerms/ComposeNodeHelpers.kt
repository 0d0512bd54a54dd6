package ru.evtatia.sdk.auth.acceptTerms

import androidx.compose.runtime.Composer

/** Setting up the layout nodes that compiled screens make. */
object ComposeNodeHelpers {
    /** Writes the composite key hash into the node being made (as v0.c_2.f). */
    @JvmStatic
    fun updateCompositeKeyHash(hash: Int, composer: Composer, sameHash: Int, setter: Function2<*, *, *>) =
        v0.c_2.f(hash, composer, sameHash, setter)
}
