package marker

/**
 * Marks a class that wraps a single value (written in place of an inline value class); kept at
 * runtime so code can find such wrappers by reflection (see AppConfigUtil.unwrapPrimitiveField).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SourceMarker
