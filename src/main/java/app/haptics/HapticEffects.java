/*
 * Plain int equality helper used to match haptic feedback codes.
 */
package app.haptics;

import marker.SourceMarker;

@SourceMarker
public final class HapticEffects {
    public static boolean equalsValue(int self, int other) {
        return self == other;
    }
}
