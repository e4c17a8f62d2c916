package app.eventbus

/**
 * Other names under which the code marks a class for [EventBus.register]: each is the class
 * marker [Subscribe] that the bus checks.
 */
typealias BindEventBus = Subscribe

typealias RegisterEventBus = Subscribe

typealias EventBusSubscriber = Subscribe

typealias EventSubscriber = Subscribe

typealias EventReceiver = Subscribe
