package app.session2;

import format.BooleanAppender;

import strings.StringHelper;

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
            return StringHelper.appendAndClose(sb, this.value, ')');
        }
    }
}
