/*
 * Holds one eagerly created SharedInstanceHolder, reached through INSTANCE.
 */
package app.shared2;

import app.base.HolderBase;

public final class SharedInstanceHolder extends HolderBase {

    public static final app.shared2.SharedInstanceHolder INSTANCE = new app.shared2.SharedInstanceHolder();

}
