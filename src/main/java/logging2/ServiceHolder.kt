package logging2

/**
 * Holds a service looked up once, or null when the lookup failed.
 */
class ServiceHolder<T>(val service: T?)
