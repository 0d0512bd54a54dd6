/*
 * Adapts Material's Text, Icon and Scaffold to calls that hand over a composer, changed flags and,
 * for Text, a defaults mask, and runs each one in that composer's composition through composed.
 * Text settles each parameter from its defaults bit, then unpacks the packed text units and the
 * overflow code. Its Long-color overload only turns the color into a Color and forwards the call.
 * Scaffold's slots arrive as Any? and are cast back to composable function types.
 */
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
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import R.composed

/** The Text of Material; in defaults a set bit leaves that parameter at its default (bit i for Text's parameter i). */
object q1_2 {
    /**
     * Each parameter whose bit is set in defaults takes Text's own default, and the others take
     * the value passed. For example, defaults 0x2008 gives fontSize Unspecified and maxLines
     * Int.MAX_VALUE.
     */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, letterSpacing: Long, decoration: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = composed(composer) {
        // A null modifier or style falls back to Modifier or TextStyle.Default even when its bit
        // is clear. The softWrap bit forces true. onTextLayout becomes a no-op when its bit is set
        // or the value is not a Function1.
        Text(
            text,
            if (defaults and 2 != 0) Modifier else modifier ?: Modifier,
            if (defaults and 4 != 0) Color.Unspecified else color,
            fontSize = if (defaults and 8 != 0) TextUnit.Unspecified else textUnit(fontSize),
            letterSpacing = if (defaults and 0x80 != 0) TextUnit.Unspecified else textUnit(letterSpacing),
            textDecoration = if (defaults and 0x100 != 0) null else decoration as TextDecoration?,
            lineHeight = if (defaults and 0x400 != 0) TextUnit.Unspecified else textUnit(lineHeight),
            overflow = if (defaults and 0x800 != 0) TextOverflow.Clip else when (overflow) {
                // Overflow arrives as an int code: 2 gives Ellipsis, 3 gives Visible, and any
                // other value, 1 included, gives Clip.
                2 -> TextOverflow.Ellipsis
                3 -> TextOverflow.Visible
                else -> TextOverflow.Clip
            },
            softWrap = defaults and 0x1000 != 0 || softWrap,
            maxLines = if (defaults and 0x2000 != 0) Int.MAX_VALUE else maxLines,
            minLines = if (defaults and 0x4000 != 0) 1 else minLines,
            onTextLayout = (onTextLayout as? (TextLayoutResult) -> Unit).takeIf { defaults and 0x8000 == 0 } ?: {},
            style = if (defaults and 0x10000 != 0) TextStyle.Default else style ?: TextStyle.Default
        )
    }

    // A TextUnit as the compiled form passes it: its type in bits 32 to 39, its value's float bits below
    private fun textUnit(packed: Long) = TextUnit(Float.fromBits(packed.toInt()), TextUnitType(packed and 0xFF00000000))

    /**
     * Takes the color as a packed Long. toULong keeps all 64 bits, so Color(value) rebuilds the
     * same color, and every other argument passes unchanged to the Color overload above.
     */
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
    /**
     * Runs Icon through composed with painter, contentDescription and tint passed through as they
     * are given.
     */
    @JvmStatic
    fun a(painter: Painter, contentDescription: String?, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        composed(composer) { Icon(painter, contentDescription, tint = tint) }
}

/** The Scaffold of Material, with the bars, the snackbar host, the background and the content given. */
object E0_2 {
    /**
     * topBar, bottomBar, snackbarHost and floatingActionButton are cast with as?, so a null or a
     * value of another type becomes an empty block.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        modifier: Modifier, scaffoldState: Any?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?,
        floatingActionButton: Any?, floatingActionButtonPosition: Int, isFloatingActionButtonDocked: Boolean,
        drawerContent: Any?, drawerElevation: Float, drawerBackgroundColor: Long, drawerContentColor: Long,
        drawerScrimColor: Long, backgroundColor: Color, contentColor: Long, content: Any,
        composer: Composer, changed: Int, changed1: Int
    ) = composed(composer) {
        // content is cast with as rather than as?, so unlike the other slots it has no empty
        // fallback.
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
