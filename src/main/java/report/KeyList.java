/*
 * Holds a fixed list of decoded names and a Result value that pairs a success flag with a count.
 * Result compares and hashes by both fields and renders itself with decoded labels.
 */
package report;

import app.text.AppHelper;

import app.format.BooleanAppender;

import java.util.List;

public final class KeyList {

    /**
     * asListOrEmpty receives ten decoded entries, but two of the encoded literals are identical,
     * so the list holds ten entries and only nine distinct names.
     */
    public static final List<String> KEYS = AppHelper.asListOrEmpty(new String[]{AppHelper.decode("com(mon"),
                AppHelper.decode("use(r_a)cco*unt"),
                AppHelper.decode("anc(hor"),
                AppHelper.decode("sp_(inv)ite"),
                AppHelper.decode("sp_(pay"),
                AppHelper.decode("gif(t_c)onf*ig"),
                AppHelper.decode("ran(k_t)abl*e"),
                AppHelper.decode("nim(_sh)are*d_p+ref"),
                AppHelper.decode("nim(_sh)are*d_p+ref"),
                AppHelper.decode("spU(til")});

    public static final class Result {
        public final boolean succeeded;
        public final int count;

        public Result(boolean success, int count) {
            this.succeeded = success;
            this.count = count;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            // instanceof is false for null, so equals(null) returns false.
            if (!(o instanceof Result)) return false;
            Result that = (Result) o;
            return succeeded == that.succeeded && count == that.count;
        }

        @Override
        public final int hashCode() {
            // 1231 and 1237 are the values Boolean.hashCode uses, so the hash is 31 times
            // Boolean.hashCode(succeeded) plus count; for example, true with a count of 5 gives
            // 31*1231+5 = 38166.
            return 31 * (succeeded ? 1231 : 1237) + count;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.decode("Mig(rat)eRe*sul+t(s,ucc-ess.="));
            // The flag and the second label are appended after the decoded prefix, then the count
            // and a closing parenthesis.
            BooleanAppender.appendBoolean(builder, succeeded, ", k(eyC)oun*t=");
            builder.append(count);
            builder.append(')');
            return builder.toString();
        }
    }
}
