package ru.evtatia.sdk.auth.api.di.account

import java.io.IOException
import ru.evtatia.sdk.two_fa.exception.NetworkConnectionFailure
import ru.evtatia.sdk.two_fa.exception.TechnicalFailure

/**
 * Turns what a call threw into a failure: a lost connection or a technical one.
 */
internal class FailureMapper {
    fun map(e: Exception): Throwable = when (e) {
        is IOException -> NetworkConnectionFailure(e.message)
        else -> TechnicalFailure(e.message)
    }
}
