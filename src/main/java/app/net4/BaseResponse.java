/*
 * Generic holder for a server response with a status, message, next value, tag and typed data,
 * where isSuccess treats a status of exactly 1 as success.
 */
package app.net4;

import androidx.appcompat.app.EW;
import app.dialog.ui.AppUtils;
import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;

public class BaseResponse<T> {
    private T data;
    private int next;
    private int status;
    private String abtag;
    private String msg;

    public boolean isSuccess() {
        // Any status other than 1, including the int default of 0 when the field is never set,
        // counts as failure.
        return this.status == 1;
    }

    public T getData() {
        return this.data;
    }

    public int getNext() {
        return this.next;
    }

    public int getStatus() {
        return this.status;
    }

    public String getMsg() {
        return this.msg;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Bas(eRe)que*stE+nti,ty{-sta.tus/="));
        EW.Fv(sb, this.status, ", m(sg=)'");
        BridgeLogHelper.appendSegment(sb, this.msg, '\'', ", a(bta)g='");
        BridgeLogHelper.appendSegment(sb, this.abtag, '\'', ", d(ata)=");
        return AppUtils.appendChar(sb, this.data, '}');
    }
}
