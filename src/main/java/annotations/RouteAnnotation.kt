package annotations

/** Marks a type of the kit's navigation routes. */
annotation class RouteAnnotation
