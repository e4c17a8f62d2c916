package handler;

import java.util.HashMap;

/**
 * A set of pay channels for one country, registered with PaySdk.registerAdapter. Subclasses put
 * their channels into {@link #handlers} under each channel's tran type.
 */
public abstract class HandlerRegistry {
    /** The registry's channels by tran type. */
    public final HashMap<String, PaymentHandler> handlers = new HashMap<>();

    /** Puts this registry's channels into handlers. */
    public abstract void registerHandlers();

    /** The country code the registry serves; orders of that country use it. */
    public abstract String getCountryCode();

    /** Called by PaySdk.init before the channels' own onInit: fills handlers. */
    public void initialize() {
        registerHandlers();
    }
}
