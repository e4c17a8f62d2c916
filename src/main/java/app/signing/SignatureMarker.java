/*
 * Declares an empty marker interface with no members.
 */
package app.signing;

public interface SignatureMarker {
}
