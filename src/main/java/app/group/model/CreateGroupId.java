/*
 * Wraps one long group id as an immutable value. Two instances are equal exactly when their ids
 * match, and toString prints the id after a fixed label and closes it with a parenthesis.
 */
package app.group.model;

import app.text.AppHelper;

public final class CreateGroupId {
    public final long groupId;

    public CreateGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CreateGroupId)) {
            return false;
        } else {
            CreateGroupId other = (CreateGroupId) o;
            return this.groupId == other.groupId;
        }
    }

    @Override
    public final int hashCode() {
        long value = this.groupId;
        // Folds the high 32 bits into the low 32, matching Long.hashCode; for example, id 1L<<32
        // hashes to 1.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append(AppHelper.removeMarkers("Cre(ate)Gro*upR+sp(,gro-upI.d="));
        return logging.LogFormatter.appendLongAndChar(builder, this.groupId, ')');
    }

}
