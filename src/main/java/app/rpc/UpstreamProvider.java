/*
 * Supplies a single upstream string through getUpstream.
 */
package app.rpc;

public interface UpstreamProvider {
    String getUpstream();
}
