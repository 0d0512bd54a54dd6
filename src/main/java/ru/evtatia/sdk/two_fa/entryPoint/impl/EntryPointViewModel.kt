package ru.evtatia.sdk.two_fa.entryPoint.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.two_fa.domain.SessionType

/**
 * Asks which confirmation sessions the process offers.
 */
class EntryPointViewModel(private val api: AuxAuthorizationApi) {
    suspend fun sessionTypes(processId: String): Result<List<SessionType>> = api.sessionTypes(processId)
}
