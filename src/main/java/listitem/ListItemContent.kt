/*
 * Lays out one list row: an optional leading icon that may carry a circular badge, then a box
 * holding the title view and the trailing content. The large flag picks the height token for both
 * the row and the title box, and the icon's top and bottom spacing, so these parts stay in step.
 * The row can be clicked, with a ripple, only when a callback is given.
 */
package listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag

import icons.ListItemIcon

import theme.ThemeTokens

import titles.ListItemTitle

import trailing.ListItemIconView
import trailing.ListItemTrailing

import views.ListItemTitleView

@Composable
private fun ListItemContent(
    modifier: Modifier,
    onClick: (() -> Unit)?,
    backgroundColor: Color,
    shape: Shape,
    large: Boolean,
    icon: ListItemIcon?,
    item: ListItemTitle,
    content: ListItemTrailing,
) {
    // Padding comes last in the chain, after clickable and background, so the touch area and the
    // shaped background span the full row while only the children are inset by spacingM at the
    // start. Clicking is enabled only when onClick is non-null, so a null callback gives a row
    // with no click and no ripple. The interaction source is remembered so it survives
    // recomposition.
    Row(
        modifier = c_2.e(
            modifier
                .testTag(tag = "ListItem.root")
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = onClick != null,
                    onClick = { onClick?.invoke() },
                )
                .background(color = backgroundColor, shape = shape)
                .padding(start = ThemeTokens.dimens.spacingM),
            when (large) {
                true -> ThemeTokens.dimens.minHeightLarge
                else -> ThemeTokens.dimens.minHeight
            },
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The icon box is pinned to the row's top rather than centred like the rest of the
            // row. It has spacingM above and below in a large row and spacingS otherwise, and
            // always spacingM before the title.
            Box(
                modifier = Modifier
                    .padding(
                        end = ThemeTokens.dimens.spacingM,
                        top = when (large) {
                            true -> ThemeTokens.dimens.spacingM
                            else -> ThemeTokens.dimens.spacingS
                        },
                        bottom = when (large) {
                            true -> ThemeTokens.dimens.spacingM
                            else -> ThemeTokens.dimens.spacingS
                        },
                    )
                    .align(Alignment.Top),
            ) {
                ListItemIconView(icon)
                // Optional badge drawn over the bottom end corner of the icon
                val badgePainter = icon.badgePainter
                if (badgePainter != null) {
                    // The badge is declared after ListItemIconView in the same Box, so it is
                    // stacked on top of the icon. Crop fills the circular clip without empty
                    // margins.
                    Image(
                        painter = badgePainter,
                        contentDescription = null,
                        modifier = c_2.i(Modifier.clip(CircleShape), ThemeTokens.dimens.badgeSize)
                            .align(Alignment.BottomEnd),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        Box(
            modifier = c_2.e(
                Modifier.fillMaxWidth(),
                when (large) {
                    true -> ThemeTokens.dimens.minHeightLarge
                    else -> ThemeTokens.dimens.minHeight
                },
            ),
        ) {
            // Trailing content goes to the title view together with the title, not as a separate
            // child of the row.
            ListItemTitleView(item, content)
        }
    }
}
