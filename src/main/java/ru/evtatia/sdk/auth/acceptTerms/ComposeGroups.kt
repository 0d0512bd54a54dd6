package ru.evtatia.sdk.auth.acceptTerms

import androidx.compose.runtime.Composer
import R.G
import R.Q
import R.p

/** The group steps the compiled screens share. */
object ComposeGroups {
    /** Ends the current group (a node's when isNode), starts a replace group of key and reads its slot. */
    @JvmStatic
    fun nextRemembered(key: Int, composer: Composer, isNode: Boolean): Any? {
        composer.p(isNode)
        composer.Q(key)
        return composer.G()
    }
}
