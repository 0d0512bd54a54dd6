package markers

/** Marks the static method that reflection looks up on a class. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class StaticMethodMarker
