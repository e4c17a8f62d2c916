package app.bus

/** Marks a screen that the app's router may open by its route. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Route
