package functions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** A navigation destination's content, drawn for its back stack entry. */
interface ScreenContent {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry)
}
