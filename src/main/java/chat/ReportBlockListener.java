/*
 * Handles the two outcomes of a Callback2. onSuccess passes CLICK_REPORT to the screen's
 * ActionListener and onFailure passes CLICK_BLOCK. Each then dispatches its own analytics event
 * carrying the source name given at construction.
 */
package chat;

import app.analytics2.EventRecord;
import app.chat.input.ActionListener;
import app.chat.input.ActivityStateTracker;
import app.core2.Callback2;
import app.log3.FlagDefaults;
import app.text.AppHelper;

public final class ReportBlockListener implements Callback2 {
    public final ChatScreenFragment $panel;
    public final String $sourceName;

    public ReportBlockListener(ChatScreenFragment panel, String sourceName) {
        this.$panel = panel;
        this.$sourceName = sourceName;
    }

    @Override
    public final void onSuccess() {
        // The ActionListener comes from the view model's lazy screen value, which is created on
        // this call if it does not exist yet.
        ChatScreenFragment.Companion classFlag = ChatScreenFragment.Companion;
        ((ActionListener) $panel.getViewModel().getScreenLazy().getValue()).report(ActivityStateTracker.CLICK_REPORT);
        EventRecord event = new EventRecord(AppHelper.removeMarkers("inb(ox_)rep*ort+_re,por-ted"));
        event.putParam(AppHelper.removeMarkers("fro(m"), $sourceName);
        // Both events share the same dispatch arguments; only the event name differs between the
        // two outcomes.
        FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
    }

    @Override
    public final void onFailure() {
        ChatScreenFragment.Companion classFlag = ChatScreenFragment.Companion;
        ((ActionListener) $panel.getViewModel().getScreenLazy().getValue()).report(ActivityStateTracker.CLICK_BLOCK);
        EventRecord event = new EventRecord(AppHelper.removeMarkers("inb(ox_)rep*ort+_bl,ock-ed"));
        event.putParam(AppHelper.removeMarkers("fro(m"), $sourceName);
        FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
    }
}
