package functions

import androidx.compose.runtime.Composable
import animation.AnimatedScope
import nav.NavBackStackEntry

/** A navigation destination's content, drawn for its back stack entry. */
interface ScreenContent {
    @Composable
    fun invoke(scope: AnimatedScope, backStackEntry: NavBackStackEntry)
}
