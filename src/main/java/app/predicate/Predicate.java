/*
 * Single yes-or-no check exposed through isEnabled.
 */
package app.predicate;

public interface Predicate {
    boolean isEnabled();
}
