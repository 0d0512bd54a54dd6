package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import components.Components
import O.h0_2
import R.composed
import R.k
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ConfirmationHelpContent

/** The auth kit's theme and its shared screen parts, as the compiled screens call them. */
object AuthUi {
    /** The theme's colors. */
    @JvmStatic
    fun colors(composer: Composer): Va.m_2 = composer.k(Va.i_2.a)

    /** The theme's spacings. */
    @JvmStatic
    fun dimens(composer: Composer): Va.b_2 = composer.k(Va.i_2.b)

    /** The theme's text styles. */
    @JvmStatic
    fun typography(composer: Composer): Va.k_2 = composer.k(Va.i_2.c)

    /** The drawable id as a painter (painterResource). */
    @JvmStatic
    fun painterResource(id: Int, composer: Composer, changed: Int): Painter {
        var painter: Painter? = null
        composed(composer) { painter = painterResource(id) }
        return painter!!
    }

    /**
     * The help screen's content: its title (tagged "help") and description at the top and a close
     * button, which runs onBack, at the bottom.
     */
    @JvmStatic
    fun confirmationHelpContent(state: ConfirmationHelpContent, onBack: () -> Unit, composer: Composer, changed: Int) =
        composed(composer) {
            val spacing = dimens(composer).defaultSpacing
            Column(Modifier.fillMaxWidth().padding(spacing)) {
                h0_2.a(
                    state.title, Modifier.testTag("help"), 0L, 0L, 0L, 0L, 0, false, 0, 0,
                    typography(composer).titleStyle, composer, 0
                )
                h0_2.a(
                    state.description, Modifier.padding(top = dimens(composer).smallSpacing), 0L, 0L, 0L, 0L, 0,
                    false, 0, 0, typography(composer).bodyStyle, composer, 0
                )
            }
            Components.primaryButton(
                stringResource(R.string.ym_auth_close), Modifier.fillMaxWidth().padding(spacing), false, false,
                onBack, composer, 0, 12
            )
        }
}
