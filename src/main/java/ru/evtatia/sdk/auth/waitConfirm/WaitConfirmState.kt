package ru.evtatia.sdk.auth.waitConfirm

import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

/** The wait-confirm store's state: a new code may be asked for from [date]. */
data class WaitConfirmState(val date: WrappedOffsetDateTime)
