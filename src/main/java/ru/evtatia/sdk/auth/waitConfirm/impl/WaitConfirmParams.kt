package ru.evtatia.sdk.auth.waitConfirm.impl

import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

/** What the wait-confirm store starts from: the time from which a new code may be asked for. */
data class WaitConfirmParams(val date: WrappedOffsetDateTime)
