/*
 * Holds one shared, mutable RemoteConfig2 instance built from four null arguments.
 */
package app.global;

import app.config17.RemoteConfig2;

public final class GlobalState {

    public static RemoteConfig2 store = new RemoteConfig2(null, null, null, null);

}
