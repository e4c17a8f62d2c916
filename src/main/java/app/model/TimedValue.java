/*
 * Pairs a timestamp with a PrivateRoomPermission that may be null; equality, hash and text use
 * both.
 */
package app.model;

import app.privateroom3.PrivateRoomPermission;
import app.text.StringDecoder;

public final class TimedValue {
    public final long time;

    public final PrivateRoomPermission value;

    public TimedValue() {
        // Default: time 0 and no permission.
        this(0L, null);
    }

    public TimedValue(long time, PrivateRoomPermission value) {
        this.time = time;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TimedValue)) {
                return false;
            }
            TimedValue timedValue = (TimedValue) obj;
            // Both the time and the permission reference must match.
            if (this.time != timedValue.time || this.value != timedValue.value) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        long j = this.time;
        PrivateRoomPermission reply = this.value;
        // A null permission adds 0, so time 2 with no permission hashes to 62.
        return (reply == null ? 0 : reply.hashCode()) + (((int) (j ^ (j >>> 32))) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.removeMarkers("Pri(vat)eRo*omP+erm,iss-ion.Upd/ate0(ui1d="));
        androidx.appcompat.app.EW.zo(sb, this.time, ", p(erm)iss*ion+=");
        // StringBuilder prints an absent permission as "null".
        return sb.append(this.value).append(')').toString();
    }
}
