package serialization

/**
 * Marks a computed model getter with whether JSON serialization should include it; the derived
 * flags of NimChatUserInfo are marked serialize = false.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class SerializationRule(val serialize: Boolean = true)
