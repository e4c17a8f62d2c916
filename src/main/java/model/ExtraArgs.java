/*
 * Holds either the given extras map, stored as is, or a new empty LinkedHashMap that keeps
 * insertion order.
 */
package model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ExtraArgs {

    public final Map extras;

    public ExtraArgs(Map extras) {
        this.extras = extras;
    }

    public ExtraArgs() {
        this.extras = new LinkedHashMap<>();
    }

}
