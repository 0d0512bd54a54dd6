/*
 * Stores renderState's arguments, contentRoot included, whereas B0.Z_2 passes null in its place,
 * so that invoke can run the call again with the composer it is given.
 */
package O

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/** Recomposes EmailConfirmScreens.renderState with the arguments it was called with. */
class P_2(
    val get: z.n_2,
    val retry: Function0<*>,
    val contentRoot: Modifier?,
    val content: ComposableLambda,
    val changed: Int,
) : o8.m_2 {
    /**
     * The composer arrives as Any? and is cast to Composer.
     */
    override fun invoke(composer: Any?, force: Any?): Any? {
        EmailConfirmScreens.renderState(get, retry, contentRoot, content, composer as Composer, R.d_2.U(changed or 1))
        return Unit
    }
}
