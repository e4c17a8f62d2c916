/*
 * Limits how often a button can open a time picker. Each tap disables the button, and the
 * ListClickResetRunnable posted on the same view turns it back on after 600 ms, so further taps in
 * that window are ignored.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;
import app.dialog5.TimePickerDialogs;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Opens a time picker in host with listHost's lazily built time slots, using a ProgressCallbackHandler on
 * listHost as its callback.
 */
public final class ListSubmitClickListener implements View.OnClickListener {
    public final View view;
    public final AnchorIncomeActivity host;
    public final AnchorIncomeActivity listHost;

    public ListSubmitClickListener(TextView button, AnchorIncomeActivity host, AnchorIncomeActivity listHost) {
        this.view = button;
        this.host = host;
        this.listHost = listHost;
    }

    @Override
    public void onClick(View view) {
        View button = this.view;
        button.setClickable(false);

        // A new handler is built on every tap, so each picker gets its own callback object bound
        // to listHost.
        ProgressCallbackHandler loader = new ProgressCallbackHandler(listHost);
        List<Integer> slots = listHost.getTimeSlots();
        TimePickerDialogs.showTimePicker(host, loader, false, slots);

        button.postDelayed(new ListClickResetRunnable(button), 600L);
    }
}
