package ru.evtatia.sdk.auth.phone.enter

import remote.RemoteRepository
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * What the phone entry's steps ask and answer: the requests its commands show the screen, which
 * hands them back to the store, and the backend's answers.
 */
sealed interface EnterMessage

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

/** A whole phone, typed, to send to the process of settings. */
data class SubmitPhoneRequest(val phone: String, val settings: AuthRoute.PhoneEnter) : EnterMessage

/** The backend sent the code: the confirmation goes on at route. */
data class PhoneAccepted(val route: AuthRoute.PhoneConfirm) : EnterMessage

/** The backend refused the phone. */
data class PhoneRejected(val phone: String, val failure: Throwable) : EnterMessage

/** Leave the kit. */
data object EnterAction : EnterMessage

/** Sign in another way than by phone. */
data object EnterOtherAction : EnterMessage

/** Choose the phone's country. */
data object EnterDelegateAction : EnterMessage
