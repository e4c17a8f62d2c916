package app.register

/** Marks a class that registers itself as a callback with the registrar it is given. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class AutoRegister
