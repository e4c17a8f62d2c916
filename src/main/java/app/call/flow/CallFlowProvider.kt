package app.call.flow

/**
 * Entry point of the application component that hands out its [FirstFlowSource]; worked out from
 * BaseComponent (which implements it) and ServiceRegistry.asFlow(), and read by CallSettingsHolder.
 */
interface CallFlowProvider {
    fun asFlow(): FirstFlowSource
}
