package ru.evtatia.sdk.two_fa.emailConfirm.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.auth.api.auxAuthorization.ConfirmResult
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Starts a confirmation session of one type and checks its codes, answering the screen's next
 * action. Email codes come from a TOTP session; the SMS and phone call screens use their own type.
 */
open class EmailConfirmRepository @JvmOverloads constructor(
    internal val api: AuxAuthorizationApi,
    val sessionType: SessionType = SessionType.TOTP
) {
    suspend fun send(processId: String): EmailConfirm.Action =
        api.startSession(processId, sessionType).fold(
            { EmailConfirm.Action.SessionStartSuccess(it) },
            { EmailConfirm.Action.SessionStartFail(it) }
        )

    /**
     * A code shorter or longer than the session's is not sent: it only updates the input.
     */
    suspend fun confirm(processId: String, confirmCode: String, codeLength: Int): EmailConfirm.Action {
        if (confirmCode.length != codeLength) return EmailConfirm.Action.UpdateCode(confirmCode, false)
        return api.confirm(processId, sessionType, confirmCode).fold(
            {
                when (it) {
                    is ConfirmResult.Confirmed -> EmailConfirm.Action.ConfirmSuccess
                    is ConfirmResult.Rejected -> EmailConfirm.Action.ConfirmFail(it.failure, it.attemptsLeft)
                }
            },
            { EmailConfirm.Action.TechnicalFailure(it) }
        )
    }
}
