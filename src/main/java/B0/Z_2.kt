package B0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/**
 * Recomposes EmailConfirmScreens.renderState after a pass that found no failure; the content root
 * is not kept on that path.
 */
class Z_2(val get: z.n_2, val retry: Function0<*>, val content: ComposableLambda, val changed: Int) : o8.m_2 {
    override fun invoke(composer: Any?, force: Any?): Any? {
        EmailConfirmScreens.renderState(get, retry, null, content, composer as Composer, R.d_2.U(changed or 1))
        return Unit
    }
}
