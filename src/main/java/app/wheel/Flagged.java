/*
 * Empty marker interface that declares no methods.
 */
package app.wheel;

public interface Flagged {
}
