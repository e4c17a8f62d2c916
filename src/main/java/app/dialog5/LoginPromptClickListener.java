/*
 * Click handler for SimpleDialogFragment's confirm button. It asks the LiveRoomController found
 * through Services to show a fixed message, then builds an EventRecord with one extra parameter
 * and dispatches it through FlagDefaults.
 */
package app.dialog5;

import android.view.View;

import app.analytics2.EventRecord;
import app.text.AppHelper;
import app.live3.LiveRoomController;
import app.locator.Services;
import app.log3.FlagDefaults;

public final class LoginPromptClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String paramKey;
        String paramValue;
        int i = SimpleDialogFragment.DEFAULT_CODE;
        ((LiveRoomController) Services.get(LiveRoomController.class)).showMessage(AppHelper.removeMarkers("nim(_of)fli*ne_+re_,log-in"));
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_he*art+_be,at_-nim._of/fli0ne_1re_2log3in"));
        paramKey = AppHelper.removeMarkers("ext(0");
        paramValue = AppHelper.removeMarkers("con(fir)m");
        eventRecord.putParam(paramKey, paramValue);
        // Dispatch comes after showMessage, so the event is sent only once the message request has
        // returned.
        FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
    }
}
