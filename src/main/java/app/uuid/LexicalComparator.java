/*
 * Orders Uuid values through Uuid.compare, which compares both halves as unsigned numbers.
 */
package app.uuid;

import java.util.Comparator;

public final class LexicalComparator implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        return Uuid.compare((Uuid) object, (Uuid) object2);
    }
}
