/*
 * Holds one mutable payment callback listener and declares an empty nested token class.
 */
package app.lifecycle4;

public final class PayListenerHolder {
    public MireTroCallback listener;

    public final static class Token {
    }
}
