package ru.evtatia.sdk.auth.auxToken.impl

import tb.d_2
import tb.f_2
import tb.j

/**
 * The logic of the aux token screen's store (params its AuxTokenDependencies, extra its kind 3) or
 * of the account selection's (params the AuxTokenRepository, extra the AuxAuthorizationApi).
 * Their steps are not part of the kit's build: an action leaves the state as it is and runs nothing.
 */
class AuxTokenRuntimeDeps(
    val dependency: f_2,
    val events: j,
    val config: d_2,
    val params: Any?,
    val extra: Any?
) : o8.m_2 {
    override fun invoke(state: Any?, action: Any?): Any? = march.RuntimeResult<Any?, Any>(emptyList(), state)
}
