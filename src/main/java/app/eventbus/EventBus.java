package app.eventbus;

import app.player4.EventDispatcher;

import app.ui6.ResultHolder;

/**
 * Static facade over one process-wide dispatcher, created once in the static block.
 */
public final class EventBus {
    public static final EventDispatcher bus;
    public static final EventBus instance = new EventBus();

    static {
        EventDispatcher create = EventDispatcher.create();
        bus = create;
    }

    public static void post(Object event) {
        bus.dispatch(event);
    }

    /**
     * Keeps only the latest sticky event per exact runtime class, replacing an earlier one. It is
     * stored before dispatch.
     */
    public static void postSticky(Object event) {
        EventDispatcher eventDispatcher = bus;
        synchronized (eventDispatcher.stickyEvents) {
            eventDispatcher.stickyEvents.put(event.getClass(), event);
        }
        eventDispatcher.dispatch(event);
    }

    public static void postEvent(ResultHolder event) {
        bus.dispatch(event);
    }

    /**
     * Only classes annotated with Subscribe are registered; others are ignored without error.
     */
    public final void register(Object subscriber) {
        if (subscriber.getClass().isAnnotationPresent(Subscribe.class)) {
            EventDispatcher eventDispatcher = bus;
            // Skips a subscriber that is already registered, so repeated calls are harmless.
            if (eventDispatcher.isRegistered(subscriber)) {
                return;
            }
            eventDispatcher.register(subscriber);
        }
    }

    public final void unregister(Object subscriber) {
        EventDispatcher eventDispatcher = bus;
        // Unregistering an unknown subscriber does nothing.
        if (eventDispatcher.isRegistered(subscriber)) {
            eventDispatcher.unregister(subscriber);
        }
    }
}
