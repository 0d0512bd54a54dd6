package ru.evtatia.sdk.auth.finishing.failure

/** What the user does on the finishing failure screen; FailureEffectHandler carries it out. */
sealed interface FailureEvent

/** The notice shown was dismissed. */
data object Dismissed : FailureEvent

/** Call the support's phone. */
data object CallSupport : FailureEvent

/** Write to the support's email. */
data object WriteSupport : FailureEvent

/** End the kit. */
data object Finish : FailureEvent
