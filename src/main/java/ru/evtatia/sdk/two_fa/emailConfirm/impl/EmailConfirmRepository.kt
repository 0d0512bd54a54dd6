package ru.evtatia.sdk.two_fa.emailConfirm.impl

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import results.ResultChecks
import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.auth.api.auxAuthorization.ConfirmResult
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/**
 * Starts a confirmation session of one type and checks its codes, answering the screen's next
 * action. Email codes come from a TOTP session; the SMS and phone call screens use their own type.
 * Both calls run in the compiled form of their state holders (EmailConfirmSendContinuation,
 * EmailConfirmFlowContinuation), which resume them with the backend's answer.
 */
open class EmailConfirmRepository @JvmOverloads constructor(
    internal val api: AuxAuthorizationApi,
    val sessionType: SessionType = SessionType.TOTP
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun send(processId: String?): EmailConfirm.Action = suspendCoroutineUninterceptedOrReturn { c ->
        val outcome = if (c is EmailConfirmSendContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
            else suspend { api.startSession(processId!!, sessionType) }.startCoroutineUninterceptedOrReturn(EmailConfirmSendContinuation(this, c))
        if (outcome === COROUTINE_SUSPENDED) outcome else (outcome as Result<Session>).fold(
            { EmailConfirm.Action.SessionStartSuccess(it) },
            { EmailConfirm.Action.SessionStartFail(it) }
        )
    }

    /**
     * A code shorter or longer than the session's is not sent: it only updates the input.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun confirm(processId: String?, confirmCode: String?, codeLength: Int): EmailConfirm.Action = suspendCoroutineUninterceptedOrReturn { c ->
        val outcome = when {
            c is EmailConfirmFlowContinuation && c.label < 0 -> c.result.also(ResultChecks::throwIfFailure)
            confirmCode!!.length != codeLength -> return@suspendCoroutineUninterceptedOrReturn EmailConfirm.Action.UpdateCode(confirmCode, false)
            else -> suspend { api.confirm(processId!!, sessionType, confirmCode) }.startCoroutineUninterceptedOrReturn(EmailConfirmFlowContinuation(this, c))
        }
        if (outcome === COROUTINE_SUSPENDED) outcome else (outcome as Result<ConfirmResult>).fold(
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
