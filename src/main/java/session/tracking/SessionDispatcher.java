package session.tracking;

import com.netease.nimlib.log.logger.a_2;

import java.util.Iterator;
import java.util.List;

/**
 * Two jobs chosen by kind: 0 calls onSessionChanged on a List of SessionEventListener. Any other
 * kind passes payload and flag to a_2.iZ.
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
        // payload must match kind, a List for 0 and an a_2 otherwise, or the cast throws.
        switch (this.kind) {
            case 0:
                Iterator it = ((List) this.payload).iterator();
                while (it.hasNext()) {
                    ((SessionEventListener) it.next()).onSessionChanged();
                }
                return;
            default:
                a_2.iZ((a_2) this.payload, this.flag);
                return;
        }
    }
}
