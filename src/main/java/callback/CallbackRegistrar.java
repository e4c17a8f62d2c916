/*
 * Takes one Callback2 listener; the registrar decides when its methods fire.
 */
package callback;

public interface CallbackRegistrar {
    void register(Callback2 callback);
}
