package a

import R.composed
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The kit's buttons, in the compiled form that is handed the composer. */
object a_2 {
    /**
     * The full-width primary button: shows text, or a progress indicator while loading (clicks
     * are then ignored). A null modifier takes the default.
     */
    @JvmStatic
    fun e(
        text: String, modifier: Modifier?, loading: Boolean, enabled: Boolean, onClick: Function0<*>,
        composer: Composer, changed: Int, defaults: Int
    ) = composed(composer) {
        val colors = ca.b_2.B()
        Button(
            onClick = { if (!loading) onClick() },
            modifier = (modifier ?: Modifier).fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.c.i_3.e, contentColor = Color.White)
        ) {
            if (loading) {
                CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Text(text, style = ca.b_2.D().k)
            }
        }
    }
}
