package holder

/**
 * A mutable box around one value.
 */
class ValueHolder<T>(@JvmField var value: T)
