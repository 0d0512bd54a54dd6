package ru.evtatia.sdk.auth.acceptTerms.impl

import logic.PayloadUpdates
import tb.q_2

// One class serves several call sites; every variant passes the held value on.
class AcceptTermsEffectLambda(
    val payloadUpdates: PayloadUpdates,
    val output: q_2,
    val caseIndex: Int
) : suspend () -> Any? {

    /**
     * Any case index, even outside 0 and 1, takes the same path. output.a is read when invoked,
     * not when constructed.
     */
    override suspend fun invoke(): Any? = when (caseIndex) {
        0 -> payloadUpdates.showState.invoke(output.a)
        1 -> payloadUpdates.showState.invoke(output.a)
        else -> payloadUpdates.showState.invoke(output.a)
    }
}
