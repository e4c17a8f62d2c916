/*
 * Supplies a signature; ConfigSettings falls back to DefaultSignatureProvider when none is set.
 */
package app.cloudconfig.api;

public interface SignatureProvider {
    String getSignature();
}
