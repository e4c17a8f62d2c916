/*
 * Callback that receives RspNotifyControl messages and provides a format method that takes and
 * returns a string.
 */
package app.event;

import com.alnera.lib.scommon.RspNotifyControl;

public interface NotifyListener {
    String format(String format);

    void onNotify(RspNotifyControl notifyControl);
}
