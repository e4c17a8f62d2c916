/*
 * Adds no members of its own; it only gives TransportConfig another type name.
 */
package app.events2;

import app.rpc.TransportConfig;

public interface CallEventSource extends TransportConfig {
}
