package app.gift5;

import com.alnera.lib.gift.view.SvgGiftView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.session.MsgDBHelperB;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

public final class MessageComparator implements Comparator {
    public final int type;
    public final Object payload;

    public MessageComparator(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final int compare(Object a, Object b) {
        int type = this.type;
        Object payload = this.payload;
        // Type 0 needs a Function2 payload whose invoke(a, b) returns a Number. Other types need a
        // MsgSearchOption and IMMessage arguments; anything else throws ClassCastException.
        switch (type) {
            case 0:
                int marker = SvgGiftView.DEFAULT_VALUE;
                return ((Number) ((Function2) payload).invoke(a, b)).intValue();
            default:
                return MsgDBHelperB.iZ((MsgSearchOption) payload, (IMMessage) a, (IMMessage) b);
        }
    }
}
