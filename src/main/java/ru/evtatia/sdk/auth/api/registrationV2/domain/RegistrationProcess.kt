package ru.evtatia.sdk.auth.api.registrationV2.domain

import ru.evtatia.sdk.auth.api.AuthProcess

/** What a registration call answers: the step the process goes to next. */
data class RegistrationProcess(val step: AuthProcess)
