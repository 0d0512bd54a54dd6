package M

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import R.composed

/** The Text of Material; in defaults a set bit leaves that parameter at its default. */
object q1_2 {
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, letterSpacing: Long, decoration: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = composed(composer) {
        Text(
            text,
            if (defaults and 2 != 0) Modifier else modifier ?: Modifier,
            if (defaults and 4 != 0) Color.Unspecified else color,
            style = if (defaults and 0x10000 != 0) TextStyle.Default else style ?: TextStyle.Default
        )
    }

    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, decoration: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = b(
        text, modifier, Color(color.toULong()), fontSize, letterSpacing, decoration, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults
    )
}

/** The Icon of Material; bit 2 of defaults leaves the modifier at its default. */
object h0_2 {
    @JvmStatic
    fun a(painter: Painter, contentDescription: String?, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        composed(composer) { Icon(painter, contentDescription, tint = tint) }
}

/** The Scaffold of Material, with the bars, the snackbar host, the background and the content given. */
object E0_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        modifier: Modifier, scaffoldState: Any?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?,
        floatingActionButton: Any?, floatingActionButtonPosition: Int, isFloatingActionButtonDocked: Boolean,
        drawerContent: Any?, drawerElevation: Float, drawerBackgroundColor: Long, drawerContentColor: Long,
        drawerScrimColor: Long, backgroundColor: Color, contentColor: Long, content: Any,
        composer: Composer, changed: Int, changed1: Int
    ) = composed(composer) {
        Scaffold(
            modifier,
            topBar = (topBar as? @Composable () -> Unit) ?: {},
            bottomBar = (bottomBar as? @Composable () -> Unit) ?: {},
            snackbarHost = (snackbarHost as? @Composable (SnackbarHostState) -> Unit) ?: {},
            floatingActionButton = (floatingActionButton as? @Composable () -> Unit) ?: {},
            backgroundColor = backgroundColor,
            content = content as @Composable (PaddingValues) -> Unit
        )
    }
}
