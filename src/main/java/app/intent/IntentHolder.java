/*
 * Lazily builds an Intent from the stored action. ensureIntent creates it only while intent is
 * null and action is non-empty, logging before and after the attempt, so an empty action leaves
 * intent null.
 */
package app.intent;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.text.AppHelper;

public final class IntentHolder {
    public String action;
    public LocalBroadcastManager callback;
    public Intent intent;

    public final void ensureIntent() {
        if (this.intent == null) {
            Log.d("iZ", AppHelper.removeMarkers("int(ent) is* no+t c,rea-ted"));
        }
        if (this.intent == null) {
            if (!TextUtils.isEmpty(this.action)) {
                this.intent = new Intent(this.action);
            }
            Log.d("iZ", AppHelper.removeMarkers("int(ent) cr*eat+ed ,wit-h a.cti/on"));
        }
    }
}
