package app.session2;

import app.format.BooleanAppender;

import textformat.StringAppender;

import app.text.AppHelper;

/**
 * Base type of the events that SessionManager.access$onSessionEvent posts to the main handler.
 */
public abstract class SessionEvent {

    public static final class Status extends SessionEvent {
        public final boolean flag;
        public final int value;

        public Status(boolean flag, int value) {
            this.flag = flag;
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Status)) {
                return false;
            }
            Status status = (Status) obj;
            return this.flag == status.flag && this.value == status.value;
        }

        @Override
        public final int hashCode() {
            // 1231 and 1237 match Boolean.hashCode. For example, flag true and value 5 give
            // 1231*31+5 = 38166.
            return (this.flag ? 1231 : 1237) * 31 + this.value;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("Del(ete)Acc*oun+t(c,anR-est.ore/="));
            BooleanAppender.append(sb, this.flag, ", d(ele)teR*egr+etP,eri-od=");
            return StringAppender.appendAndClose(sb, this.value, ')');
        }
    }

    /**
     * A logout that carries a reason code; hasCode is false when no code came with it. The logout
     * runnable (DispatchRunnable kind 5) hands the code to the login screen, -1 when there is none.
     */
    public static final class Coded extends SessionEvent {
        public final boolean hasCode;
        public final int code;

        public Coded(boolean hasCode, int code) {
            this.hasCode = hasCode;
            this.code = code;
        }
    }
}
