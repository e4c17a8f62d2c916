package cache;

/**
 * The pay controllers' cache side of a payment start (PayStarter). Only its callback type is
 * named by the code.
 */
public final class PayControllerCache {
    private PayControllerCache() {
    }

    /**
     * What a cache callback is handed: app.lifecycle4.PayCallbackTask, which carries the pay
     * manager, the order, the host activity (also held softly) and the error code 152. It declares
     * no methods of its own, so this type has none either: it only marks the carrier.
     */
    public interface Callback {
    }
}
