/*
 * Holds one shared SharedEventFlow of CommandArgs, constructed with 0.
 */
package app.events6;

import model.CommandArgs;

public final class SharedEvents {

    public static final SharedEventFlow<CommandArgs> eventFlow = new SharedEventFlow<>(0);
}
