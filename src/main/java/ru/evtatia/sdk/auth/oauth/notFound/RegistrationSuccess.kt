/*
 * A not-found event that carries the registration process obtained on success.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

internal data class RegistrationSuccess(
    val process: RegistrationProcess
) : NotFoundEvent()
