/*
 * Renders the trailing part of a list row: ListItemTrailing.Text checks the trailing subtype and
 * shows a text box, a tinted icon or a chevron, each built by one of the composables below.
 */
package listitem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import design.LocalAppTheme
import design.LocalDimensions

import e4.n_2

import l0.t_2

import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.kassa.payments.api.ListItemValueText

import theme.ThemeTokens

import trailing.ListItemTrailing

private val ColorWhite = Color(0xFFFFFFFF)
private val ColorPurple = Color(0xFF7C51FE)
private val ColorLightBlue = Color(0xFF72C6FF)

@Composable
fun ListItemTrailing.Text(
    modifier: Modifier,
) {
    // Text trailing is always shown enabled, and an image trailing passes its tint on as the
    // colour filter.
    when (this) {
        is TextTrailing -> String(text = text, modifier = modifier, enabled = true)
        is ImageTrailing -> paintIcon(painter = painter, colorFilter = tint, modifier = modifier)
        is ChevronTrailing -> ListItemChevron(modifier = modifier)
    }
}

@Composable
fun ListItemChevron(
    modifier: Modifier,
) {
    // The chevron uses a fixed arrow drawable and the theme's tertiary icon tint, centred in a box
    // sized from LocalDimensions iconSize, while paintIcon sizes its box from ThemeTokens
    // imageSize.
    Box(
        modifier = c_2.c(modifier, LocalDimensions.current.iconSize),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right_24),
            contentDescription = null,
            tint = LocalAppTheme.current.colors.icon.tertiary,
        )
    }
}

@Composable
fun paintIcon(
    painter: Painter,
    colorFilter: t_2,
    modifier: Modifier,
) {
    Box(
        modifier = n_2.l(c_2.i(modifier, ThemeTokens.dimens.imageSize), 1f),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = colorFilter.a,
        )
    }
}

@Composable
fun String(
    text: String,
    modifier: Modifier,
    enabled: Boolean,
) {
    // The caller's modifier goes on this wrapping Box, and ListItemValueText gets null as its
    // first argument.
    Box(modifier = modifier) {
        ListItemValueText(null, text, enabled)
    }
}
