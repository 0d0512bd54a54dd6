package screens

import kotlin.reflect.KClass
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute as navigationRoute

/** The route of type route that the entry was opened with. */
@Suppress("UNUSED_PARAMETER")
inline fun <reified T : Any> NavBackStackEntry.toRoute(route: KClass<T>): T = navigationRoute<T>()
