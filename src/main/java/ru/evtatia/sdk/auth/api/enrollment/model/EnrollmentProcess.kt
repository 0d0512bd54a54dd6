package ru.evtatia.sdk.auth.api.enrollment.model

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthProcess

/** The steps of an enrollment process. */
sealed interface EnrollmentProcess : AuthProcess

/** The account needs an email: [prefilledEmail] is offered, and [canBeSkipped] lets the user go on without one. */
data class EnrollmentProcessSetEmail(
    override val processId: String,
    override val expireAt: OffsetDateTime,
    val canBeSkipped: Boolean,
    val prefilledEmail: String?
) : EnrollmentProcess

/** The new account waits for the user to accept the terms. */
data class EnrollmentProcessAcceptTerms(
    override val processId: String,
    override val expireAt: OffsetDateTime
) : EnrollmentProcess
