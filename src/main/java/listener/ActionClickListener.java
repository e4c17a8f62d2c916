package listener;

import android.view.View;

import app.tran.web.WebTranActivity;

/**
 * Click listener of the pay SDK's web screen, created with its target and a kind. Kind 2 is
 * WebTranActivity's back button (R.id.n07): it goes back as the back key does, through
 * onBackPressed, which hands the order id back to the caller. The SDK's other pay screens wire
 * their n07 back buttons the same way (KycCancelActivity, WebPayActivity). Worked out from
 * WebTranActivity, its only caller.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((WebTranActivity) this.target).onBackPressed();
                return;
            default:
                return;
        }
    }
}
