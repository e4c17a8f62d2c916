/*
 * Resolves a host name to its addresses and throws UnknownHostException when it cannot.
 */
package app.rpc;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface TransportConfig {
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
