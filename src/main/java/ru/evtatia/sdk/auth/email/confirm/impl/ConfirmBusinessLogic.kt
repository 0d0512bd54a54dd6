/*
 * Makes the phone code confirmation's backend calls through repository. Each call folds the
 * repository's result into the action the store reduces next: a success becomes the matching
 * success action, and a failure becomes a failure action that carries the error.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import remote.RemoteRepository
import ru.evtatia.sdk.auth.phone.confirm.CodeSent
import ru.evtatia.sdk.auth.phone.confirm.ConfirmCode
import ru.evtatia.sdk.auth.phone.confirm.ConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.ConfirmSucceeded
import ru.evtatia.sdk.auth.phone.confirm.RequestCode
import ru.evtatia.sdk.auth.phone.confirm.RestartFailed
import ru.evtatia.sdk.auth.phone.confirm.RestartProcess
import servertime.ServerTimeRepository

/**
 * The code confirmation's calls to the backend, each answered with the action that follows; clock
 * tells whether a code has expired.
 */
class ConfirmBusinessLogic(private val repository: RemoteRepository, val clock: ServerTimeRepository) {

    /**
     * The action's own code goes into ConfirmSucceeded and the backend's success value is dropped,
     * so the store learns which code passed.
     */
    suspend fun confirm(action: ConfirmCode): Any =
        repository.confirmLoginPhone(action.processId, action.code)
            .fold({ ConfirmSucceeded(action.code) }, { ConfirmFailed(it) })

    /**
     * The backend's success value is wrapped in CodeSent, the same action a restart yields, and a
     * failure reuses ConfirmFailed.
     */
    suspend fun requestCode(action: RequestCode): Any =
        repository.resendCode(action.processId).fold({ CodeSent(it) }, { ConfirmFailed(it) })

    /**
     * Only this call answers a failure with RestartFailed, so the store can tell a failed restart
     * from a failed check.
     */
    suspend fun restartProcess(action: RestartProcess): Any =
        repository.enterPhone(action.processId, action.phone).fold({ CodeSent(it) }, { RestartFailed(it) })
}
