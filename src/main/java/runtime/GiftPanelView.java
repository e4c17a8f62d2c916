package runtime;

import com.netease.nimlib.record.model.DataRecord;
import com.netease.nimlib.session.SessionAckInfoImpl;
import com.netease.nimlib.util.f;

/**
 * One-step mapper of the IM SDK's collection helpers, its behaviour chosen by kind. Kind 9
 * (biz.aistream.SessionAckHandler, the answer to a batch session ack) turns each record of the
 * answer into the ack of its session, read from the record's session map (tags 1 type, 2 id, 3
 * time, as SessionAckInfoImpl.fromProperty reads them).
 */
public final class GiftPanelView implements f.a {
    public final int kind;

    public GiftPanelView(int kind) {
        this.kind = kind;
    }

    @Override
    public Object transform(Object obj) {
        switch (kind) {
            case 9:
                return obj == null ? null : SessionAckInfoImpl.fromProperty(((DataRecord) obj).getProperties());
            default:
                throw new IllegalStateException("GiftPanelView kind " + kind);
        }
    }
}
