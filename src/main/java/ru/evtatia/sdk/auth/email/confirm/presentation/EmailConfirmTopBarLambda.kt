/*
 * Draws the help action in the top bar only when there is a view state and the product type is not
 * the one excluded here. The action stays hidden while loading.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ui.compose.TopBarHelpAction

class EmailConfirmTopBarLambda(
    val state: EmailConfirmState,
    val productType: Config.ProductType,
    val onHelp: () -> Unit,
) {

    @Composable
    operator fun invoke(
        topBarDefault: RowScope,
    ) {
        // The local copy lets the is-check smart-cast state so that isLoading can be read.
        val state = state
        if (state is EmailConfirmViewState && productType != Config.ProductType.WEBBANKIR) {
            TopBarHelpAction(onHelp = onHelp, isVisible = !state.isLoading)
        }
    }

}
