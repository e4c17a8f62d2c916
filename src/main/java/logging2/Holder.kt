package logging2

/** Holds one looked-up value, so that a lazy can keep a failed (null) lookup as its result. */
class Holder<T>(val value: T)
