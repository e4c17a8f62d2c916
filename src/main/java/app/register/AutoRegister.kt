package app.register

/**
 * The class marker [app.eventbus.Subscribe] that EventBus.register checks, under the name
 * TouchPopupController is marked with (ViewLifecycleComponent.attach registers it with the bus,
 * and its touch handler runs only once it is registered).
 */
typealias AutoRegister = app.eventbus.Subscribe
