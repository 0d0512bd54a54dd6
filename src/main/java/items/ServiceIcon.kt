/*
 * Draws one service row: a 40dp icon clipped to its shape type, then the title above the subtitle
 * in a column, centred vertically and padded 16dp on each side.
 */
package items

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType

/** A service's row: its icon clipped to shape, its title and a subtitle. */
@Composable
fun ServiceIcon(title: String, subtitle: String, modifier: Modifier, icon: Painter, shape: IconShapeType) {
    Row(modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon's content description is null, so accessibility services pass over it.
        Image(icon, null, Modifier.size(40.dp).clip(when (shape) { IconShapeType.CIRCLE -> CircleShape }))
        // A 16dp start padding keeps the text off the icon.
        Column(Modifier.padding(start = 16.dp)) {
            Text(title)
            Text(subtitle)
        }
    }
}
