package app.bus

/**
 * The class marker [app.eventbus.Subscribe] that EventBus.register checks, under the name
 * WebComInfoActivity is marked with (its two bus handlers run only once it is registered).
 */
typealias Route = app.eventbus.Subscribe
