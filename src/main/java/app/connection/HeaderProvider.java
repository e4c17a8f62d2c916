/*
 * Declares a source of string-keyed headers together with a flag that says whether the provider is
 * enabled.
 */
package app.connection;

import java.util.HashMap;

public interface HeaderProvider {
    HashMap<String, String> getHeaders();

    boolean isEnabled();
}
