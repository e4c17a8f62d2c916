/*
 * Wraps greenrobot's default EventBus behind static post methods and instance register and
 * unregister calls, all sharing the one static bus. Registration is limited to classes that carry
 * the app's Subscribe annotation. Subscribers that are already registered are skipped, so repeated
 * calls do no harm.
 */
package app.eventbus;

import app.ui6.ResultHolder;

public final class EventBus {
    public static final org.greenrobot.eventbus.EventBus bus;
    /**
     * Created before the static block assigns bus; the constructor does not touch bus, so this
     * order causes no problem.
     */
    public static final EventBus instance = new EventBus();

    /** The one EventBus; the same as {@link #instance}. */
    public static EventBus getInstance() {
        return instance;
    }

    static {
        org.greenrobot.eventbus.EventBus create = org.greenrobot.eventbus.EventBus.getDefault();
        bus = create;
    }

    public static void post(Object event) {
        bus.post(event);
    }

    public static void postSticky(Object event) {
        org.greenrobot.eventbus.EventBus eventDispatcher = bus;
        eventDispatcher.postSticky(event);
    }

    public static void postEvent(ResultHolder event) {
        bus.post(event);
    }

    /** Posts any event object, as {@link #post} does. */
    public static void postEvent(Object event) {
        bus.post(event);
    }

    /** Posts the event to every registered subscriber, as {@link #post} does. */
    public static void dispatch(Object event) {
        bus.post(event);
    }

    public final void register(Object subscriber) {
        if (subscriber.getClass().isAnnotationPresent(Subscribe.class)) {
            org.greenrobot.eventbus.EventBus eventDispatcher = bus;
            // greenrobot throws when the same subscriber is registered twice, and this check turns
            // a repeat call into a no-op.
            if (eventDispatcher.isRegistered(subscriber)) {
                return;
            }
            eventDispatcher.register(subscriber);
        }
    }

    public final void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus eventDispatcher = bus;
        // Unregistering an object that was never registered does nothing.
        if (eventDispatcher.isRegistered(subscriber)) {
            eventDispatcher.unregister(subscriber);
        }
    }
}
