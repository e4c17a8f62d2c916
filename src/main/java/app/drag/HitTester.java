/*
 * Tests whether a packed position falls inside a target's rectangle. The origin comes from the
 * target's context holder and the size from the target's own packed field. The result is false
 * when the target or the holder's owner is inactive.
 */
package app.drag;

import app.action.ActionReply;
import app.action.ContextHolder;

public final class HitTester {
    // Whether the packed position lies within the target's bounds in root coordinates
    public static final boolean containsPosition(AlarmNotifyResponse target, long position) {
        boolean active = target.kit.active;
        boolean inside = false;
        if (active) {
            ContextHolder holder = ActionReply.toActionReply(target).metrics.contextHolder;
            if (holder.getOwner().active) {
                // The origin comes back packed as two float bit patterns: left in the high half
                // and top in the low half.
                long origin = holder.asEntity(0L);
                float left = Float.intBitsToFloat((int) (origin >> 32));
                float top = Float.intBitsToFloat((int) (origin & 0xffffffffL));
                long size = target.situation;
                // The size halves are read as integers, not float bits, and added to the origin;
                // for example, top 10 and height 40 give bottom 50.
                float bottom = (int) (size & 0xffffffffL) + top;
                float x = Float.intBitsToFloat((int) (position >> 32));
                // Both comparisons are inclusive, so a point exactly on the right or bottom edge
                // counts as inside.
                if (left <= x && x <= (int) (size >> 32) + left) {
                    float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    if (top <= y && y <= bottom) {
                        inside = true;
                    }
                }
            }
        }
        return inside;
    }
}
