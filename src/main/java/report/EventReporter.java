/*
 * Builds one EventRecord named by a decoded constant and attaches the name, the count and the
 * value as parameters. It then hands the record to FlagDefaults for dispatch with false and 3.
 */
package report;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.lobby.TextHelpers;
import app.text.AppHelper;

import app.live.ui3.BottomInsetListener;

public final class EventReporter {

    // 构建事件并附带参数后上报
    public static void report(int count, String name, long value) {
        EventRecord event = new EventRecord(AppHelper.decode("sp_(mmk)v_m*igr+ati,on"));
        TextHelpers.putPair("suc(ces)s", event, AppHelper.decode("mig(rat)ion*_st+atu,s"), "sp_(nam)e", name);
        // putIntAndDecode runs first and adds count to the event; the String it returns becomes
        // putParam's first argument, with value as text.
        event.putParam(BottomInsetListener.putIntAndDecode(count, event, AppHelper.decode("key(_co)unt"), "dur(ati)on_*ms"),
                String.valueOf(value));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
    }
}
