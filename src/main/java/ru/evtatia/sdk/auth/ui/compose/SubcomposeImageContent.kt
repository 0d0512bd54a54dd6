/*
 * Supplies the content lambda for a Coil SubcomposeAsyncImage. Once the painter succeeds, it draws
 * the loaded image cropped into a circle. Otherwise it draws a tinted placeholder icon on a
 * surface-colored box, at the same size and circle clip.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import designsystem.ThemeTokens
import app.theme.YooColors
import ru.evtatia.sdk.auth.utils.PainterImage

/**
 * The lambda runs in SubcomposeAsyncImageScope, so painter is the scope's image painter, and the
 * branch is chosen again each time its state changes.
 */
val SubcomposeImageContent: @Composable (SubcomposeAsyncImageScope.() -> Unit) =
    @Composable {
        // Only the Success state takes the first branch. Empty, Loading and Error all show the
        // tinted placeholder below.
        val isSuccess = painter.state is AsyncImagePainter.State.Success

        if (isSuccess) {
            PainterImage(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(ThemeTokens.current.padding)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Placeholder icon on a filled background
            Box(modifier = Modifier.background(YooColors.current.palette.background.surface)) {
                // Only the placeholder gets a color filter, tinting the icon with
                // background.primary.
                PainterImage(
                    painter = painterResource(2131231019),
                    contentDescription = null,
                    modifier = Modifier
                        .size(ThemeTokens.current.padding)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(YooColors.current.palette.background.primary)
                )
            }
        }
    }
