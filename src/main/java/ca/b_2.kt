package ca

import R.composed
import R.composedValue
import R.k
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The kit's theme read as the screens read it: B colors, C spacings, D text styles, each as a
 * composable and in the compiled form that is handed the composer; plus J (a painter resource) and
 * h (the top bar).
 */
object b_2 {
    /** The kit's colors. */
    @Composable
    @JvmStatic
    fun B(): Va.m_2 = Va.i_2.a.current

    /** The kit's colors, in the composition of composer. */
    @JvmStatic
    fun B(composer: Composer): Va.m_2 = composer.k(Va.i_2.a)

    /** The kit's spacings. */
    @Composable
    @JvmStatic
    fun C(): Va.b_2 = Va.i_2.b.current

    /** The kit's spacings, in the composition of composer. */
    @JvmStatic
    fun C(composer: Composer): Va.b_2 = composer.k(Va.i_2.b)

    /** The kit's text styles. */
    @Composable
    @JvmStatic
    fun D(): Va.k_2 = Va.i_2.c.current

    /** The kit's text styles, in the composition of composer. */
    @JvmStatic
    fun D(composer: Composer): Va.k_2 = composer.k(Va.i_2.c)

    /** The painter of the drawable id (painterResource). */
    @JvmStatic
    fun J(id: Int, composer: Composer, changed: Int): Painter = composedValue(composer) { painterResource(id) }

    /**
     * The top bar: title, a back button when onBack is given (navigationIcon, a composable lambda,
     * takes its place when given), and the actions, a composable lambda of RowScope. Null values
     * and 0L colors take the defaults (the kit's background and primary text colors).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun h(
        title: String, modifier: Modifier?, navigationIcon: Any?, onBack: Function0<*>?, actions: Any?,
        backgroundColor: Long, contentColor: Long, composer: Composer, changed: Int, defaults: Int
    ) = composed(composer) {
        val colors = B()
        val back: (@Composable () -> Unit)? = navigationIcon as (@Composable () -> Unit)?
            ?: onBack?.let {
                {
                    IconButton(onClick = { it() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            }
        TopAppBar(
            title = { Text(title, style = D().f) },
            modifier = modifier ?: Modifier,
            navigationIcon = back,
            actions = (actions as (@Composable RowScope.() -> Unit)?) ?: {},
            backgroundColor = if (backgroundColor == 0L) colors.c.d else Color(backgroundColor.toULong()),
            contentColor = if (contentColor == 0L) colors.a.a else Color(contentColor.toULong()),
            elevation = 0.dp
        )
    }
}
