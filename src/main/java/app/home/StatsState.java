/*
 * Closed set of states for a stats display. NoStats is one shared value for when nothing is
 * loaded, and StatsData carries two long counts and one float. Both define value equality and a
 * hash that agrees with it.
 */
package app.home;

import androidx.appcompat.app.EW;

import app.text.AppHelper;
import logupload.StringAppenders;

public interface StatsState {

    final class NoStats implements StatsState {
        public static final NoStats INSTANCE = new NoStats();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any NoStats equals any other, so the fixed hashCode below stays consistent with
            // equals.
            if (!(o instanceof NoStats)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1369511645;
        }

        @Override
        public final String toString() {
            return AppHelper.removeMarkers("NoD(ata");
        }
    }

    final class StatsData implements StatsState {
        public final long startTime;
        public final long endTime;
        public final float ratio;

        public StatsData(long startTime, long endTime, float ratio) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.ratio = ratio;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StatsData)) {
                return false;
            }
            StatsData other = (StatsData) o;
            if (startTime != other.startTime) {
                return false;
            }
            if (endTime != other.endTime) {
                return false;
            }
            // Float.compare is used rather than == so that NaN equals NaN and 0.0f differs from
            // -0.0f, which matches Float.floatToIntBits in hashCode.
            return Float.compare(ratio, other.ratio) == 0;
        }

        @Override
        public final int hashCode() {
            long start = startTime;
            long end = endTime;
            // Each long is folded to an int by XOR of its high and low halves, then mixed with 31
            // in field order. For example, startTime 1, endTime 0 and ratio 0f give (1*31+0)*31 +
            // 0 = 961.
            return Float.floatToIntBits(ratio) + ((int) (start ^ start >>> 32) * 31 + (int) (end >>> 32 ^ end)) * 31;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("Adm(inD)ail*yDa+ta(,aud-itC.oun/t="));
            EW.zo(builder, startTime, ", s(yst)emP*ush+Aud,itC-oun.t=");
            EW.zo(builder, endTime, ", a(vgR)esp*ons+eSe,con-d=");
            return StringAppenders.appendAndBuild(builder, ratio, ')');
        }
    }
}
