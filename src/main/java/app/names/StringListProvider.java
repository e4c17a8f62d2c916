/*
 * Supplies a list of name strings through a single method.
 */
package app.names;

import java.util.List;

public interface StringListProvider {
    List<String> getNames();
}
