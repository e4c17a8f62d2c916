package app.service4

/**
 * The server module a wire service talks to; ServiceFactory hands its configKey (the constant's
 * name) to the service's AdapterFactory as the module name.
 */
enum class ServiceConfig {
    Biz;

    val configKey: String
        get() = name
}
