/*
 * Immutable holder for one long group id, with id-based equality, a hash folding both 32-bit
 * halves, and a labelled toString closed by a parenthesis.
 */
package app.group.model;

import app.text.AppHelper;

public final class GroupIdValue {
    public final long groupId;

    public GroupIdValue(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof GroupIdValue)) {
            return false;
        } else {
            GroupIdValue other = (GroupIdValue) o;
            return this.groupId == other.groupId;
        }
    }

    @Override
    public final int hashCode() {
        long value = this.groupId;
        // For id 5 the upper half is zero, so the hash is 5.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append(AppHelper.removeMarkers("Qui(tGr)oup*Req+(gr,oup-Id="));
        return logging.LogFormatter.appendLongAndChar(builder, this.groupId, ')');
    }

}
