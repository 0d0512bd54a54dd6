package ru.evtatia.sdk.two_fa.entryPoint.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi

/** What the entry point is built with: the two-factor client. */
class EntryPointDeps(val dependency: AuxAuthorizationApi) {
    companion object {
        /** The key its failure is saved under (ConfirmStateBinder). */
        const val FAILURE_KEY = "failure"
    }
}
