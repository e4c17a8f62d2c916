package service.settings

/**
 * Entry point of the application component that hands out its [SettingsService]; worked out from
 * BaseComponent (which implements it), ServiceRegistry.getDbHandler() and SettingsHolder.
 */
interface SettingsProvider {
    val dbHandler: SettingsService
}
