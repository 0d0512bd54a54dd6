/*
 * Calls EmailConfirmReducer directly with a state and an action, then checks the next state and,
 * in one case, how many commands come back. One session built from the fixed time at serves every
 * case. The cases cover a rejected code, a technical failure, typing after an error, and actions
 * that a state does not handle.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.threeten.bp.LocalDateTime
import march.RuntimeConfig
import march.RuntimeDependency
import march.RuntimeEvents
import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm
import ru.evtatia.sdk.two_fa.exception.InvalidSecretFailure
import ru.evtatia.sdk.two_fa.exception.TechnicalFailure

class EmailConfirmReducerTest {

    private val events = RuntimeEvents()
    private val reducer = EmailConfirmReducer(
        RuntimeDependency(Unit, events),
        RuntimeConfig(),
        events,
        EmailConfirmRepository(AuxAuthorizationApi("http://127.0.0.1:9", "token")),
        null
    )
    private val at = LocalDateTime.parse("2026-12-16T12:00:00")
    private val session = Session(SessionType.TOTP, "user@example.com", 6, 3, at, at)

    @Test
    fun aRejectedCodeKeepsTheCodeAndTheAttemptsLeft() {
        val confirm = EmailConfirm.State.Confirm("p1", session, "123456")

        // The attempt count carried by ConfirmFail replaces the session's count, and the typed
        // code is kept in the Error state.
        val result = reducer(confirm, EmailConfirm.Action.ConfirmFail(InvalidSecretFailure, 2))

        assertEquals(
            EmailConfirm.State.Error("p1", session.copy(attemptsLeft = 2), "123456", InvalidSecretFailure),
            result.state
        )
    }

    @Test
    fun aTechnicalFailureAllowsSendingTheSameCodeAgain() {
        val confirm = EmailConfirm.State.Confirm("p1", session, "123456")

        val result = reducer(confirm, EmailConfirm.Action.TechnicalFailure(TechnicalFailure("down")))

        // A technical failure returns to Content with the same code and its flag set to true, and
        // adds two commands.
        assertEquals(EmailConfirm.State.Content("p1", session, "123456", true), result.state)
        assertEquals(2, result.commands.size)
    }

    @Test
    fun typingAfterAnErrorReturnsToTheCode() {
        val error = EmailConfirm.State.Error("p1", session, "123456", InvalidSecretFailure)

        // A new code moves Error back to Content with that code and the action's flag.
        val result = reducer(error, EmailConfirm.Action.UpdateCode("65432", false))

        assertEquals(EmailConfirm.State.Content("p1", session, "65432", false), result.state)
    }

    @Test
    fun actionsAStateDoesNotTakeLeaveIt() {
        val init = EmailConfirm.State.Init("p1")
        val confirm = EmailConfirm.State.Confirm("p1", session, "123456")

        // assertSame requires the very same instance back, so an unhandled action must not build a
        // new state.
        assertSame(init, reducer(init, EmailConfirm.Action.ConfirmCode).state)
        assertSame(confirm, reducer(confirm, EmailConfirm.Action.RestartSession).state)
    }
}
