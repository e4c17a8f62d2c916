/*
 * Reports the outcome of a report action: each branch records an analytics event with the sender
 * as a parameter, dispatches it with the shared defaults, and posts a ProfileEvent holding the
 * report id to the event bus.
 */
package app.chat2;

import app.analytics2.EventRecord;
import app.call2.ProfileEvent;
import app.core2.Callback2;
import app.eventbus.EventBus;
import app.log3.FlagDefaults.FlagDefaultsHelper;
import app.text.StringDecoder;

public final class ReportCallbackImpl implements Callback2 {
    public final String reportId;
    public final String sender;

    /**
     * The first argument is the sender and the second is the report id, the reverse of the field
     * order.
     */
    public ReportCallbackImpl(String str, String str2) {
        this.sender = str;
        this.reportId = str2;
    }

    @Override
    public final void onSuccess() {
        EventRecord eventRecord = new EventRecord(StringDecoder.decode("inb(ox_)rep*ort+_re,por-ted"));
        eventRecord.putParam(StringDecoder.decode("fro(m"), this.sender);
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        // Code 12290 is posted on success and 12291 on failure, each carrying the same report id.
        EventBus.post(new ProfileEvent(12290, this.reportId));
    }

    @Override
    public final void onFailure() {
        EventRecord eventRecord = new EventRecord(StringDecoder.decode("inb(ox_)rep*ort+_bl,ock-ed"));
        eventRecord.putParam(StringDecoder.decode("fro(m"), this.sender);
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        EventBus.post(new ProfileEvent(12291, this.reportId));
    }
}
