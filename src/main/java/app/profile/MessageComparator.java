/*
 * Comparator whose behaviour is chosen by kind. With kind 0, target is a two-argument function,
 * and its numeric result is the order. With every other kind, target is a QueryDirectionEnum, and
 * two IMMessage values are ordered by MsgDBHelperB.is.
 */
package app.profile;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.session.MsgDBHelperB;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class MessageComparator implements Comparator {

    /**
     * Picks the branch in compare. target must be of the type that branch casts to, or compare
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MessageComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int intValue;
        switch (kind) {
            case 0:
                Function2 function2 = (Function2) target;
                int i = MeFragment.MATCH_RECORD_DATA_TYPE;
                Object invoke = function2.invoke(obj, obj2);
                // The function may return any Number. intValue truncates, so a result of 0.7
                // becomes 0 and the two items count as equal.
                intValue = ((Number) invoke).intValue();
                break;
            default:
                QueryDirectionEnum queryDirectionEnum = (QueryDirectionEnum) target;
                return MsgDBHelperB.is(queryDirectionEnum, (IMMessage) obj, (IMMessage) obj2);
        }
        return intValue;
    }

}
