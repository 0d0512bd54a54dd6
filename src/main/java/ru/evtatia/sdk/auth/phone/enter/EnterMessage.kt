package ru.evtatia.sdk.auth.phone.enter

import remote.RemoteRepository
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * What the phone entry's runtime reduces: the user's actions and the answers of its steps.
 */
sealed interface EnterMessage

/** The user typed; valid tells if the number is whole. */
data class PhoneChanged(val phone: String, val valid: Boolean) : EnterMessage

/** The user asks to send the number. */
data object Submit : EnterMessage

/** Send the phone to the process of settings. */
data class EnterRequest(val phone: String, val settings: AuthRoute.PhoneEnter) : EnterMessage {
    suspend fun send(repository: RemoteRepository): EnterMessage =
        repository.enterPhone(settings.processId, phone).fold(
            {
                PhoneAccepted(
                    AuthRoute.PhoneConfirm(
                        settings.processId,
                        settings.processType,
                        WrappedOffsetDateTime(it.expireAt),
                        it.phone,
                        WrappedOffsetDateTime(it.nextResendFrom),
                        it.secretLength
                    )
                )
            },
            { PhoneRejected(phone, it) }
        )
}

/** The backend sent the code: the confirmation goes on at route. */
data class PhoneAccepted(val route: AuthRoute.PhoneConfirm) : EnterMessage

/** The backend refused the phone. */
data class PhoneRejected(val phone: String, val failure: Throwable) : EnterMessage
