/*
 * Single-method contract for objects whose contents can be cleared on request.
 */
package app.service2;

public interface Clearable {
    void clear();
}
