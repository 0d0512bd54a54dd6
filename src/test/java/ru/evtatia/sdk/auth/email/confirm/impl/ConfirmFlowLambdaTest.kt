/*
 * Drives ConfirmFlowLambda one step at a time against a shared AcceptTermsState and checks what
 * each numbered case returns or emits. A step builds the lambda from a case number, the logic and
 * an input, then invokes it inside runBlocking. Case 3 compares a typed code with its expected
 * length. Case 4 compares a resend deadline with the current time. Case 2 reports a failure
 * through the effects channel rather than through its return value, so the test reads that channel
 * directly.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import app.core.MultiPurposeHandler
import app.navigation.AcceptTermsState
import J9.u_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.login.LoginApi
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.email.confirm.CodeComplete
import ru.evtatia.sdk.auth.email.confirm.CodeIncomplete
import ru.evtatia.sdk.auth.email.confirm.ConfirmPasswordHandler
import ru.evtatia.sdk.auth.email.confirm.NoOp
import ru.evtatia.sdk.auth.email.confirm.PendingCheck
import ru.evtatia.sdk.auth.email.confirm.ResendWindow
import ru.evtatia.sdk.auth.email.confirm.ShowFailure
import ru.evtatia.sdk.auth.email.confirm.ShowRetryProcess
import ru.evtatia.sdk.auth.location.LocationHeaderManager
import servertime.ServerTimeRepository
import tb.d_2
import tb.f_2
import tb.j
import tb.l_2
import tb.p

class ConfirmFlowLambdaTest {

    /**
     * Every step's effects land in this one channel. It is created with Channel.UNLIMITED, so a
     * send never suspends the step, and tryReceive can read it without waiting. JUnit builds a new
     * test instance per method, so each test starts with an empty channel.
     */
    private val effects = p(Channel(Channel.UNLIMITED), l_2(3, u_2(0)))
    private val params = EmailConfirmParams(
        MultiPurposeHandler(LoginApi("http://127.0.0.1:9", ""), "", LocationHeaderManager(), 0), ServerTimeRepository()
    )
    private val logic = AcceptTermsState(
        f_2(Dispatchers.Unconfined, effects, l_2(1, u_2(0)), null), j(effects, null), d_2(effects, null), params, null, 19
    )

    /**
     * runBlocking returns only after the lambda's suspending work has finished, so both the result
     * and any sent effects are ready to assert.
     */
    private fun step(case: Int, input: ru.evtatia.sdk.auth.email.confirm.EmailConfirmInput) =
        runBlocking { ConfirmFlowLambda(case, logic, input)() }

    @Test
    fun aCodeIsWholeAtItsLengthAndAProcessRestartsOnlyWhileItLasts() {
        // Five digits against a length of 6 stay CodeIncomplete. Adding the sixth digit makes the
        // same check return CodeComplete.
        assertEquals(CodeIncomplete("12345", 6), step(3, PendingCheck("12345", 6)))
        assertEquals(CodeComplete("123456", 6), step(3, PendingCheck("123456", 6)))
        val now = OffsetDateTime.now()
        // A deadline one minute ahead yields ShowRetryProcess for the same process type and id. A
        // deadline one second in the past yields NoOp.
        assertEquals(ShowRetryProcess(ProcessType.LOGIN, "p1"), step(4, ResendWindow(now.plusMinutes(1), ProcessType.LOGIN, "p1")))
        assertEquals(NoOp, step(4, ResendWindow(now.minusSeconds(1), ProcessType.LOGIN, "p1")))
    }

    @Test
    fun aFailedStepIsShownOnce() {
        step(2, ConfirmPasswordHandler(TechnicalFailure("down")))
        // The first tryReceive gets the single ShowFailure and the second finds nothing, which
        // shows the failure was sent exactly once.
        assertEquals(ShowFailure(TechnicalFailure("down")), effects.channel.tryReceive().getOrNull())
        assertEquals(null, effects.channel.tryReceive().getOrNull())
    }
}
