package annotations

/**
 * Marks a member that stays out of the public surface: the generated message builders that Kotlin callers must not use.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class HiddenAnnotation
