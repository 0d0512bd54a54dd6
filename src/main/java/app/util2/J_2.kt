/*
 * Draws a header as a Compose column, with the painter's image above the text and the modifier
 * applied to the column.
 */
package app.util2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** A screen's header block: its image above its text. */
object J_2 {
    @Composable
    fun d(color: Long, textColor: Long, modifier: Modifier, image: Painter, text: String, action: Any?, progress: Boolean) {
        Column(modifier) {
            // A null description makes accessibility services skip the image.
            Image(image, null)
            Text(text)
        }
    }
}
