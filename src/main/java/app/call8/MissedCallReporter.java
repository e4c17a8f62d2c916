/*
 * Sends analytics for a missed-call popup. When the result callback fires, it logs an event with a
 * flag string chosen from the boolean, the current user id, the anchor uid of the dialog's missed
 * call and the dialog's call id.
 */
package app.call8;

import app.analytics3.EventTracker;
import app.call.CallResultCallback;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.data.model.call.ShowMissedOutboundCallModel;

public final class MissedCallReporter implements CallResultCallback {
	public final MissedCallDialog viewModel;

	public MissedCallReporter(MissedCallDialog viewModel) {
		super();
		this.viewModel = viewModel;
	}

	@Override
	public final void onResult(boolean result) {
		String eventName = AppHelper.removeMarkers("cal(l");
		String resultFlag = AppHelper.removeMarkers(result ? "1" : "0");
		String uid = UserManager.getUid();
		MissedCallDialog dialog = this.viewModel;
		ShowMissedOutboundCallModel missedCall = dialog.getMissedCall();
		// A dialog with no missed-call model gives null here, and the call below replaces that
		// with the marker-stripped empty string rather than passing null.
		String anchorUid = missedCall == null ? null : missedCall.getAnchorUid();
		EventTracker.logMissCallPopup(
			eventName,
			resultFlag,
			uid,
			anchorUid == null ? AppHelper.removeMarkers("") : anchorUid,
			(String) dialog.getCallId());
	}
}
