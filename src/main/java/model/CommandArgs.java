/*
 * Mutable holder of a command's argument map; the no-argument constructor leaves args null.
 */
package model;

import java.util.Map;

public final class CommandArgs {

    public Map args;

    public CommandArgs(Map args) {
        this.args = (Map) args;
    }

    public CommandArgs() {

    }
}
