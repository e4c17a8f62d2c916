/*
 * Exposes two ConnectionConfig values through getFirst and getSecond.
 */
package app.service4;

import app.config13.ConnectionConfig;

public interface ResultPair {

    ConnectionConfig getFirst();

    ConnectionConfig getSecond();
}
