package routing

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/** Pops the back stack up to route, with options telling how (e.g. inclusive). */
fun NavOptionsBuilder.applyRoute(route: Any, options: (PopUpToBuilder) -> Any?) {
    popUpTo(route) { options(this) }
}
