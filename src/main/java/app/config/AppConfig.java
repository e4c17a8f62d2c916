/*
 * Holds a single enabled flag that starts true, with Holder owning one instance.
 */
package app.config;

public final class AppConfig {
    public boolean enabled = true;

    public static final class Holder {
        public final AppConfig instance = new AppConfig();
    }
}
