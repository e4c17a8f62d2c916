/*
 * Handles a tap on a button by disabling it, showing a tooltip through CommonUtils.showTooltip,
 * and re-enabling it 600 ms later with CopyClickResetRunnable. The tooltip is shown in host,
 * anchored on textHost's reportText, and its message is a string resource read from textHost.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;
import ui.popup2.CommonUtils;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;

public final class CopyTextClickListener implements View.OnClickListener {
    public final View view;
    public final AnchorIncomeActivity host;
    public final AnchorIncomeActivity textHost;

    public CopyTextClickListener(TextView button, AnchorIncomeActivity host, AnchorIncomeActivity textHost) {
        this.view = button;
        this.host = host;
        this.textHost = textHost;
    }

    @Override
    public void onClick(View view) {
        View button = this.view;
        // Clicks on the button are ignored until the posted reset runs, so taps within the 600 ms
        // window do nothing.
        button.setClickable(false);

        AnchorIncomeActivity target = textHost;
        String msg = target.getString(R.string.vhj);
        CommonUtils.showTooltip(host, target.reportText, msg);

        button.postDelayed(new CopyClickResetRunnable(button), 600L);
    }
}
