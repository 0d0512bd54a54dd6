package nav

typealias NavBackStackEntry = androidx.navigation.NavBackStackEntry
