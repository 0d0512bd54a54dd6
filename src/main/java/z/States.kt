package z

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/** A value of a loadable part of a screen: l_2 when it failed. */
interface m_2

/** The failed value, with its error a. */
data class l_2(val a: Throwable) : m_2

/** Holds the state a of a loadable part; its value is an m_2. */
class n_2(val a: State<Any?>)

/** A failure as it is shown: its message a. */
data class g_2(val a: String)

/** What the failure is shown with. */
object q_2 {
    /**
     * Shows failure through content, a composable lambda handed the failure's message and retry.
     * retry's slot (bits 4-6 of changed) is passed on as the second one.
     */
    @JvmStatic
    fun c(failure: g_2, retry: Function0<*>, content: ComposableLambda, composer: Composer, changed: Int) {
        content.invoke(failure.a, retry, composer, changed and 0x70)
    }
}

/** The key the pointer handling of a state layout is kept under. */
object f_2 {
    @JvmField
    val a: Any = Unit
}

/**
 * The pointer handling of a state layout (a suspend lambda of PointerInputScope): while get holds
 * a failure, each press is consumed, so it does not reach what lies under the layout. completion
 * is always null.
 */
class d_2(val get: n_2, completion: Continuation<Any?>?) : o8.SuspendBody() {
    override suspend fun body(value: Any?): Any? = (value as PointerInputScope).awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        if (get.a.value is l_2) {
            down.consume()
        }
    }
}

/** Recomposes EmailConfirmScreens.renderStateLayout with the arguments it was called with. */
class a_2(
    val get: n_2,
    val retry: Function0<*>,
    val content: ComposableLambda,
    val contentRoot: Modifier?,
    val gesturesEnabled: Boolean,
    val header: ComposableLambda,
    val changed: Int,
) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        EmailConfirmScreens.renderStateLayout(
            get, retry, content, contentRoot, gesturesEnabled, header, composer as Composer, R.d_2.U(changed or 1),
        )
        return Unit
    }
}
