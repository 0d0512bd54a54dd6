package ru.evtatia.sdk.auth.password.enter.impl

import app.navigation.m_2
import tb.f_2
import tb.q_2

// Suspending source that runs the function held by the holder with the captured argument.
internal fun passwordSubmit(
    holder: m_2,
    effect: q_2
): suspend () -> Any? = {
    (holder.b as f_2).invoke(effect.a)
}
