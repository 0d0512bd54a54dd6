package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository

/**
 * Starts phone call sessions, whose code is the calling number's last digits, and checks them.
 */
class PhoneCallViewModel(api: AuxAuthorizationApi) : EmailConfirmRepository(api, SessionType.PHONE)
