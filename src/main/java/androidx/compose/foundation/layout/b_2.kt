package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The paddings the compiled screens call by their short names; in the masks, a set bit leaves that
 * side at its default, 0.
 */
object b_2 {
    /** padding by the scaffold's values */
    @JvmStatic
    fun b(modifier: Modifier, values: PaddingValues): Modifier = modifier.padding(values)

    /** padding on all sides */
    @JvmStatic
    fun c(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** padding horizontal and vertical */
    @JvmStatic
    fun e(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)

    /** padding start, top, end and bottom */
    @JvmStatic
    fun g(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = modifier.padding(
        if (mask and 1 != 0) 0.dp else start.dp,
        if (mask and 2 != 0) 0.dp else top.dp,
        if (mask and 4 != 0) 0.dp else end.dp,
        if (mask and 8 != 0) 0.dp else bottom.dp
    )

    /** padding on all sides, by a theme spacing */
    @JvmStatic
    fun c(modifier: Modifier, all: Dp): Modifier = c(modifier, all.value)

    /** padding horizontal (a theme spacing) and vertical */
    @JvmStatic
    fun e(modifier: Modifier, horizontal: Dp, vertical: Float, mask: Int): Modifier = e(modifier, horizontal.value, vertical, mask)

    /** padding with start a theme spacing */
    @JvmStatic
    fun g(modifier: Modifier, start: Dp, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        g(modifier, start.value, top, end, bottom, mask)

    /** padding with top a theme spacing */
    @JvmStatic
    fun g(modifier: Modifier, start: Float, top: Dp, end: Float, bottom: Float, mask: Int): Modifier =
        g(modifier, start, top.value, end, bottom, mask)
}

/** The sizes the compiled screens call by their short names. */
object c_2 {
    /** fillMaxWidth */
    @JvmField val a: Modifier = Modifier.fillMaxWidth()

    /** fillMaxSize */
    @JvmField val c: Modifier = Modifier.fillMaxSize()
}
