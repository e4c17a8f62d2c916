/*
 * Stateless class that exposes one shared instance through INSTANCE.
 */
package app.autofill;

public final class DefaultInstance {

    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
