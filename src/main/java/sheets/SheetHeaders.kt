package sheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import R.composed
import ui.AuthUi

/** The headers of the auth kit's bottom sheets, as the compiled screens call them. */
object SheetHeaders {
    /** A sheet's title; a null modifier, or bit 1 of defaults, draws it full width. */
    @JvmStatic
    fun header(title: String, modifier: Modifier?, defaults: Int, composer: Composer, changed: Int) =
        composed(composer) {
            val base = if (defaults and 2 != 0) Modifier else modifier ?: Modifier
            Text(
                title,
                base.fillMaxWidth().padding(AuthUi.dimens(composer).defaultSpacing),
                style = AuthUi.typography(composer).titleStyle
            )
        }
}
