/*
 * Runnable whose run does one of two jobs picked by kind, casting subject and extra to the types
 * that job expects. Kind 0 builds a JsHelper response from a DetectIssueStatus result and loads it
 * into the ComInfoJsImp WebView through loadUrl. Every other kind treats value as a code for a
 * LiveRoomController: it shows a toast or logs for some codes and reports a render event when the
 * value changes.
 */
package app.task;

import app.audio2.AppLogger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.detect.DetectIssueStatus;
import app.live.room.LiveRoomController;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;
import com.alnera.video.vibe.lib_commons.base.BaseJsImp;
import com.alnera.video.vibe.lib_commons.web.JsHelper;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final int value;
    public final Object subject;
    public final Object extra;

    /**
     * The argument order differs from the field order: value comes second and kind third.
     */
    public CallbackTask(Object obj, int i, int i2, Object obj2) {
        this.kind = i2;
        this.subject = obj;
        this.value = i;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DetectIssueStatus detectIssueStatus = (DetectIssueStatus) this.subject;
                int i = this.value;
                BaseJsImp comInfoJsImp = (ComInfoJsImp) this.extra;
                // isSuccess is turned into its string form, "true" or "false", and passed to
                // buildResponse together with value and a fixed key.
                String response = JsHelper.buildResponse(i, AppHelper.removeMarkers("sub(mit)Fee*dba+ckI,d"), String.valueOf(detectIssueStatus.isSuccess()));
                // The response sits between a fixed prefix and a closing parenthesis, forming one
                // string that loadUrl hands to the page.
                comInfoJsImp.getWeb().loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")");
                return;
            default:
                int i2 = this.value;
                LiveRoomController liveRoomController = (LiveRoomController) this.subject;
                String str = (String) this.extra;
                // 5002 shows a toast, 5007 does nothing here, 5001 logs and calls K3.up, and any
                // other value is logged as an error with the value appended.
                if (i2 != 5001) {
                    if (i2 == 5002) {
                        ToastUtils.showShortToast(ResourceUtils.getString(R.string.v8o));
                    } else if (i2 != 5007) {
                        AppLogger.ErrorLogger.e(LiveRoomController.TAG, AppHelper.removeMarkers("rtc( er)ror*Cod+e ") + i2);
                    }
                } else {
                    AppHelper.removeMarkers("");
                    Integer valueOf2 = i2;
                    AppLogger.ErrorLogger.e(LiveRoomController.TAG, AppHelper.removeMarkers("toa(stE)rro*r=") + valueOf2);
                    AppLogger.ErrorLogger.d(AppHelper.removeMarkers("dat(ing)-lo*g"), AppHelper.removeMarkers("Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 to1ast2Err3or"));
                    androidx.appcompat.widget.K3.up(4121, null);
                }
                // The render event is reported only when the value differs from the stored
                // joinedUid, and the value is stored afterwards. Example: 5002 arriving twice in a
                // row reports once.
                if (liveRoomController.joinedUid != i2) {
                    liveRoomController.reportRenderEvent(i2, str);
                }
                liveRoomController.joinedUid = i2;
                return;
        }
    }
}
