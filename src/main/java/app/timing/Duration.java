/*
 * Converts, adds and formats durations held as packed longs, with two sentinel values for positive
 * and negative infinity. Each operation checks the sentinels first, then reads the low bit for the
 * unit and shifts right by one for the magnitude. plus chooses the result unit from the operands'
 * units, and formatDuration builds its text from valueIn conversions and appendFraction.
 */
package app.timing;

import marker.SourceMarker;
import app.lazy.MediaUtils;
import kotlin.ranges.RangesKt;
import app.strings.StringUtils2;

// A duration packed into a long: the value shifted left by one, low bit set for milliseconds,
// clear for nanoseconds.
@SourceMarker
public final class Duration implements Comparable {

    static {
        ZERO = 0;
        // Reading ThreadLocalPool.localIndex, a blank final assigned in a static block, runs that
        // class's static initializer first.
        int poolIndex = ThreadLocalPool.localIndex;
        // 4611686018427387903 is 2^62 − 1; the negative sentinel uses the same magnitude.
        INFINITE = MediaUtils.packDuration(4611686018427387903L);
        NEG_INFINITE = MediaUtils.packDuration(-4611686018427387903L);
    }

    // Converts to the given unit; the infinite values map to Long.MAX_VALUE and Long.MIN_VALUE.
    public static final long valueIn(long t, TimeUnits unit) {
        if (t == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (t == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        long magnitude = t >> 1;
        TimeUnits sourceUnit = (((int) t) & 1) == 0
                ? TimeUnits.NANOSECONDS : TimeUnits.MILLISECONDS;
        // TimeUnit.convert truncates toward zero, so a packed 5000 ms (10001) asked for in SECONDS
        // gives 5.
        return unit.toTimeUnit().convert(magnitude, sourceUnit.toTimeUnit());
    }

    // "0s", "Infinity", "-Infinity", or d/h/m/s components with ms/us/ns for sub-second values.
    public static String formatDuration(long d) {
        if (d == 0L) {
            return "0s";
        }
        if (d == INFINITE) {
            return "Infinity";
        }
        if (d == NEG_INFINITE) {
            return "-Infinity";
        }
        boolean isNegative = d < 0L;
        StringBuilder out = new StringBuilder();
        if (isNegative) {
            out.append('-');
        }
        // Works on the absolute value and prints the sign once; a negative with several parts is
        // wrapped as -(…) at the end.
        long absolute = d < 0L ? unaryMinus(d) : d;
        long days = valueIn(absolute, TimeUnits.DAYS);
        int rem24 = isInfinite(absolute) ? 0
                : (int) (valueIn(absolute, TimeUnits.HOURS) % 24);
        int remMin = isInfinite(absolute) ? 0
                : (int) (valueIn(absolute, TimeUnits.MINUTES) % 60);
        int remSec = isInfinite(absolute) ? 0
                : (int) (valueIn(absolute, TimeUnits.SECONDS) % 60);
        // For milliseconds, the sub-second part is the last three digits scaled to nanoseconds;
        // for nanoseconds, it is the remainder below one second.
        int remNanos = isInfinite(absolute) ? 0
                : (int) ((((int) absolute) & 1) == 1
                ? (absolute >> 1) % 1000 * 1000000
                : (absolute >> 1) % 1000000000);
        boolean hasDays = days != 0L;
        boolean hasHours = rem24 != 0;
        boolean hasMinutes = remMin != 0;
        boolean hasSeconds = remSec != 0 || remNanos != 0;
        int components = 0;
        if (hasDays) {
            out.append(days).append('d');
            ++components;
        }
        // A middle unit is printed, even as zero, when a larger and a smaller unit are both
        // present: one day and five seconds gives 1d 0h 0m 5s.
        if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
            if (components > 0) {
                out.append(' ');
            }
            out.append(rem24).append('h');
            ++components;
        }
        if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
            if (components > 0) {
                out.append(' ');
            }
            out.append(remMin).append('m');
            ++components;
        }
        if (hasSeconds) {
            if (components > 0) {
                out.append(' ');
            }
            // Only a value under one second is shown in ms, us or ns; otherwise seconds carry up
            // to nine fraction digits, so 3723500 ms gives 1h 2m 3.5s.
            if (remSec == 0 && !hasDays && !hasHours && !hasMinutes) {
                // 1500000 ns gives 1.5ms, 1500 ns gives 1.5us, and 999 ns stays whole as 999ns.
                if (remNanos >= 1000000) {
                    Duration.appendFraction(
                            out,
                            remNanos / 1000000,
                            remNanos % 1000000,
                            6,
                            "ms"
                    );
                } else {
                    if (remNanos < 1000) {
                        out.append(remNanos).append("ns");
                    } else {
                        Duration.appendFraction(
                                out,
                                remNanos / 1000,
                                remNanos % 1000,
                                3,
                                "us"
                        );
                    }
                }
            } else {
                Duration.appendFraction(out, remSec, remNanos, 9, "s");
            }
            ++components;
        }
        // Inserting after the minus sign turns -1h 2m into -(1h 2m); a single part such as -5s is
        // left bare.
        if (isNegative && components > 1) {
            out.insert(1, '(').append(')');
        }
        return out.toString();
    }

    // Negates the value while keeping the unit bit.
    public static final long unaryMinus(long value) {
        int poolIndex = ThreadLocalPool.localIndex;
        // Negates the magnitude, shifts it back and restores the unit bit: packed 5 ms is 11,
        // which becomes −9, and −9 >> 1 is −5 with the low bit still set.
        return (-(value >> 1) << 1) + ((int) value & 1);
    }

    @Override
    public final int compareTo(Object object) {
        Duration otherDuration = (Duration) object;
        return sign(0L);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Duration;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public static int sign(long value) {
        if (value >= 0L && ((int) value & 1) != 0) {
            int res = ((int) value & 1) - (1 & (int) 0L);
            return value < 0L ? -res : res;
        }
        return value < 0L ? -1 : (value == 0L ? 0 : 1);
    }

    @Override
    public final String toString() {
        return Duration.formatDuration(0L);
    }

    // Adds a millisecond and a nanosecond count; falls back to millisecond precision, clamped,
    // when the sum leaves the nanosecond range.
    public static final long fdCheck(long millis, long nanos) {
        long nanosPerMilli = 1000000;
        long nanosAsMillis = nanos / nanosPerMilli;
        long millisSum = millis + nanosAsMillis;
        // millisSum stays below 4611686018427, so millisSum × 1000000 plus the sub-millisecond
        // rest stays under 2^62. For example, 2 ms and 3500000 ns give millisSum 5 and a result of
        // 5500000 ns.
        return -4611686018426L <= millisSum && millisSum < 4611686018427L
                ? MediaUtils.toDurationFromNanos(millisSum * nanosPerMilli + (nanos - nanosAsMillis * nanosPerMilli))
                : MediaUtils.packDuration(
                RangesKt.coerceIn(millisSum, -4611686018427387903L, 4611686018427387903L)
        );
    }

    public static final boolean isInfinite(long value) {
        return value == INFINITE || value == NEG_INFINITE;
    }

    public static final long plus(long first, long second) {
        if (isInfinite(first)) {
            // Two infinities add only if they share a sign, which the XOR checks through the sign
            // bit; otherwise an infinite operand wins.
            if (!isInfinite(second) || (second ^ first) >= 0L) {
                return first;
            }
            throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
        }
        if (isInfinite(second)) {
            return second;
        }
        int flag = (int) first & 1;
        if (flag == ((int) second & 1)) {
            long sum;
            sum = (first >> 1) + (second >> 1);
            if (flag == 0) {
                // Nanosecond sums beyond about ±4.6×10^18 are divided down to whole milliseconds,
                // dropping the sub-millisecond rest.
                return -4611686018426999999L <= sum
                        && sum < 4611686018427000000L
                        ? MediaUtils.toDurationFromNanos(sum)
                        : MediaUtils.packDuration(sum / 1000000);
            }
            return MediaUtils.toDurationFromMillis(sum);
        }
        long ms;
        long ns;
        // With mixed units, the operand whose unit bit is set supplies the milliseconds; 1 ms plus
        // 500 ns gives 1000500 ns through fdCheck.
        if (flag == 1) {
            ms = first >> 1;
            ns = second >> 1;
            return Duration.fdCheck(ms, ns);
        }
        ms = second >> 1;
        ns = first >> 1;
        return Duration.fdCheck(ms, ns);
    }

    // Millisecond values are returned directly, everything else is converted.
    public static final long getInWholeMilliseconds(long t) {
        if ((((int) t) & 1) == 1) {
            // Finite millisecond values skip conversion; nanosecond values truncate, so 2500000 ns
            // gives 2.
            if (!isInfinite(t)) return t >> 1;
        }
        return Duration.valueIn(t, TimeUnits.MILLISECONDS);
    }

    // Appends the whole part, the zero-padded fraction with trailing zeros trimmed to groups of
    // three digits, and the unit.
    public static final void appendFraction(
            StringBuilder sb, int whole, int fraction, int fractionDigits, String unit) {
        sb.append(whole);
        if (fraction != 0) {
            int nonZeroIndex;
            sb.append('.');
            String padded = StringUtils2.leftPad(String.valueOf(fraction), fractionDigits);
            int end = padded.length();
            while (end > 0 && padded.charAt(end - 1) == '0') {
                --end;
            }
            nonZeroIndex = end;
            // One or two significant digits are kept as they are, and three or more are extended
            // to a multiple of three. With nine digits, fraction 500000000 keeps 5 and fraction
            // 123400000 keeps 123400.
            if (nonZeroIndex < 3) {
                sb.append(padded, 0, nonZeroIndex);
            } else {
                int roundedEnd = ((nonZeroIndex + 2) / 3) * 3;
                sb.append(padded, 0, roundedEnd);
            }
        }
        sb.append(unit);
    }

    public static final int ZERO;
    public static final long INFINITE;
    public static final long NEG_INFINITE;
}
