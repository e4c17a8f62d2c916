/*
 * Immutable value around one long group id: equality compares only the id, the hash folds its two
 * halves, and toString puts the id after a label and ends with a parenthesis.
 */
package app.group.model;

import app.text.AppHelper;

public final class InviteGroupId {
    public final long groupId;

    public InviteGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof InviteGroupId)) {
            return false;
        } else {
            InviteGroupId other = (InviteGroupId) o;
            return this.groupId == other.groupId;
        }
    }

    @Override
    public final int hashCode() {
        long value = this.groupId;
        // For -1L the upper and lower halves cancel, so the hash is 0.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append(AppHelper.removeMarkers("Acc(ept)Inv*ite+Req,(gr-oup.Id="));
        return logging.LogFormatter.appendLongAndChar(builder, this.groupId, ')');
    }

}
