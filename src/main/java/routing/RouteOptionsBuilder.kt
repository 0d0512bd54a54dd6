package routing

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/** The options of one navigation, as the compiled screens name them. */
typealias RouteOptionsBuilder = NavOptionsBuilder

/** Pops the back stack up to route, with options telling how (e.g. inclusive). */
fun RouteOptionsBuilder.applyRoute(route: Any, options: (PopUpToBuilder) -> Any?) {
    popUpTo(route) { options(this) }
}
