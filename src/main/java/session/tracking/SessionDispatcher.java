package session.tracking;

import com.netease.nimlib.log.logger.BaseLogger;

import java.util.Iterator;
import java.util.List;

/**
 * Two jobs chosen by kind: 0 calls onSessionChanged on a List of SessionEventListener. Any other
 * kind has the BaseLogger in payload prepare its log file with flag (BaseLogger.configure's prepare step).
 */
public final class SessionDispatcher implements Runnable {
    public final boolean flag;
    public final int kind;
    public final Object payload;

    public SessionDispatcher(int i6, Object obj, boolean z6) {
        this.kind = i6;
        this.payload = obj;
        this.flag = z6;
    }

    @Override
    public final void run() {
        // payload must match kind, a List for 0 and a BaseLogger otherwise, or the cast throws.
        switch (this.kind) {
            case 0:
                Iterator it = ((List) this.payload).iterator();
                while (it.hasNext()) {
                    ((SessionEventListener) it.next()).onSessionChanged();
                }
                return;
            default:
                ((BaseLogger) this.payload).prepare(this.flag);
                return;
        }
    }
}
