/*
 * The API, the process id and the location header are read from the repository on each invocation
 * rather than captured at construction, so each call sees the repository's current values.
 */
package ru.evtatia.sdk.auth.api.registrationV2

import handlers.FailureMapper
import repository.RegistrationV2Repository
import responses.SuccessMapper
import ru.evtatia.sdk.auth.api.registrationV2.api.RegistrationApi
import ru.evtatia.sdk.auth.location.LocationHeaderManager

// Runs one of three registration API calls, chosen by classId, and folds the response
class RegistrationSuspendLambda(
    val repository: RegistrationV2Repository,
    val token: String,
    val classId: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return when (classId) {
            // repository.api and processId are cast at run time, so a repository that does not
            // hold a RegistrationApi and a String id fails with ClassCastException; only this
            // branch sends the location header.
            0 -> (repository.api as RegistrationApi)
                .registration(
                    token,
                    repository.processId as String,
                    (repository.locationHeaderManager as LocationHeaderManager).getLocationHeader()
                )
                .fold(SuccessMapper(14), FailureMapper(27), FailureMapper(28))
            // For resend, ResultMapper(0) turns a processing body into a failed Result carrying
            // retryAfter; any classId other than 0 or 1 falls to the confirm call, whose last two
            // handlers, ResultMapper(1) and ResultMapper(2), turn an error body or a processing
            // body into a failed Result.
            1 -> (repository.api as RegistrationApi)
                .registrationResend(token, repository.processId as String)
                .fold(SuccessMapper(15), FailureMapper(29), ResultMapper(0))
            else -> (repository.api as RegistrationApi)
                .registrationConfirm(token, repository.processId as String)
                .fold(SuccessMapper(16), ResultMapper(1), ResultMapper(2))
        }
    }
}
