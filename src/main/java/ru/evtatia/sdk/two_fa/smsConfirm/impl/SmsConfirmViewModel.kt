package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository

/**
 * Starts SMS sessions and checks their codes.
 */
class SmsConfirmViewModel(api: AuxAuthorizationApi) : EmailConfirmRepository(api, SessionType.SMS)
