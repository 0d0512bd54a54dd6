/*
 * Feeds a state and an action straight into LoginReducer and checks the next state and how many
 * outgoing calls it schedules. A call is any command that is a WrappedActionArgument. A submit
 * that should reach the server counts one, and a refused submit counts zero. The cases show that a
 * blank login is not sent and that a typed login moves to LoginSecondaryInput while sending. In
 * that state, edits and repeat submits are ignored, and a failure returns to LoginInput with the
 * same login.
 */
package ru.evtatia.sdk.auth.login.impl

import app.core.MultiPurposeHandler
import args.WrappedActionArgument
import J9.u_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import march.RuntimeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.login.LoginApi
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.location.LocationHeaderManager
import ru.evtatia.sdk.auth.login.LoginChanged
import ru.evtatia.sdk.auth.login.LoginFailure
import ru.evtatia.sdk.auth.login.LoginInput
import ru.evtatia.sdk.auth.login.LoginSecondaryInput
import ru.evtatia.sdk.auth.login.LoginSubmit
import ru.evtatia.sdk.auth.router.AuthRoute
import org.threeten.bp.OffsetDateTime
import tb.d_2
import tb.f_2
import tb.j
import tb.l_2
import tb.p
import tb.t_2

class LoginReducerTest {

    private val port = p(Channel(Channel.UNLIMITED), l_2(3, u_2(0)))
    private val reducer = LoginReducer(
        t_2(f_2(Dispatchers.Unconfined, port, l_2(1, u_2(0)), null), j(port, null), d_2(port, null)),
        MultiPurposeHandler(LoginApi("http://127.0.0.1:9", ""), "", LocationHeaderManager(), 0),
        AuthRoute.LoginEnter("p1", ProcessType.LOGIN, WrappedOffsetDateTime(OffsetDateTime.now()))
    )

    /**
     * The cast assumes the reducer returns a RuntimeResult. Any other result makes the test fail
     * with ClassCastException.
     */
    private fun reduce(state: Any, action: Any) = reducer(state, action) as RuntimeResult<*, *>

    private val RuntimeResult<*, *>.calls get() = commands.count { it is WrappedActionArgument }

    @Test
    fun onlyATypedLoginIsSentAndOneAtATime() {
        // A login made only of a space schedules no call.
        assertEquals(0, reduce(LoginInput(" "), LoginSubmit).calls)
        val sending = reduce(LoginInput("ivan"), LoginSubmit)
        assertEquals(LoginSecondaryInput("ivan") to 1, sending.state to sending.calls)
        // While the login is being sent, LoginChanged leaves it at the submitted value.
        assertEquals(LoginSecondaryInput("ivan"), reduce(LoginSecondaryInput("ivan"), LoginChanged("olga")).state)
        // A second submit while sending schedules nothing, so only one request is in flight.
        assertEquals(0, reduce(LoginSecondaryInput("ivan"), LoginSubmit).calls)
        assertTrue(reduce(LoginSecondaryInput("ivan"), LoginFailure(TechnicalFailure())).state == LoginInput("ivan"))
    }
}
