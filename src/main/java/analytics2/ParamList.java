/*
 * A list of name/value pairs that supports lookup by name.
 */
package analytics2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParamList extends ArrayList<NameValue> {
    private static final long serialVersionUID = -6631846409206270206L;

    /**
     * Scans in list order and returns the value of the first entry whose name equals the argument,
     * or null if none matches. Each stored entry needs a non-null name, because equals is called
     * on it.
     */
    public final String getValue(String name) {
        Iterator<NameValue> it = iterator();
        NameValue nameValue = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            NameValue next = it.next();
            if (next.name.equals(name)) {
                nameValue = next;
                break;
            }
        }
        if (nameValue != null) {
            return nameValue.value;
        }
        return null;
    }
}
