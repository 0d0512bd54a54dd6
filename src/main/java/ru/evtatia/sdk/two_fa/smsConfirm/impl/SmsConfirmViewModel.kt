package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository

/**
 * Starts SMS sessions and checks their codes.
 */
class SmsConfirmViewModel @JvmOverloads constructor(
    api: AuxAuthorizationApi,
    sessionType: SessionType = SessionType.SMS
) : EmailConfirmRepository(api, sessionType)
