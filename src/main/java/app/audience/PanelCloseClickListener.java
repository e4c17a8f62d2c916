/*
 * On a tap of the close icon, calls showPanel on PartyProfileFragment. The icon is disabled until
 * PanelCloseClickReenabler runs 600 ms later, which blocks repeated taps.
 */
package app.audience;

import android.view.View;
import android.widget.ImageView;

/**
 * 关闭按钮点击监听器
 */
public final class PanelCloseClickListener implements View.OnClickListener {

    public final View view;
    public final PartyProfileFragment owner;

    public PanelCloseClickListener(ImageView iv, PartyProfileFragment partyProfileFragment) {
        this.view = iv;
        this.owner = partyProfileFragment;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);
        owner.showPanel();
        view.postDelayed(new PanelCloseClickReenabler(view), 600L);
    }
}
