/*
 * Declares no members, so implementing it only tags a type.
 */
package app.session3;

public interface ContractMarker {
}
