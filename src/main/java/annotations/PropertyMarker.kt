package annotations

/**
 * Marks a Gson-mapped model property whose value comes from the server and is kept as sent.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class PropertyMarker
