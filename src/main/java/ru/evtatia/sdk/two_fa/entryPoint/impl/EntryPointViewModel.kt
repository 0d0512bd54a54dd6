package ru.evtatia.sdk.two_fa.entryPoint.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.two_fa.domain.SessionType

/**
 * Asks which confirmation sessions the process offers.
 */
class EntryPointViewModel(private val api: AuxAuthorizationApi) {

    /**
     * The entry point as ConfirmActionDispatcher builds it with a tb store's parts; it does not use
     * them, as the entry point asks for the session types directly (EntryPointRoute).
     */
    constructor(dependency: tb.f_2, events: tb.j, config: tb.d_2, api: AuxAuthorizationApi) : this(api)

    suspend fun sessionTypes(processId: String): Result<List<SessionType>> = api.sessionTypes(processId)
}
