package app.live.dialog;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import app.ui6.LtrDialog;

import com.alnera.video.vibe.live.view.CountdownResetAction;

/**
 * Invokes a callback, dismisses the dialog and re-enables the clicked TextView after 600 ms.
 */
public final class CallbackDismissClickListener implements View.OnClickListener {

    /** The clicked TextView (re-enabled after a 600 ms delay). */
    public final View mView;

    /** The no-arg callback invoked on click. */
    public final Function0 mCallback;

    /** The dialog dismissed on click. */
    public final LtrDialog mDialog;

    public CallbackDismissClickListener(TextView view, LtrDialog dialog,
            CountdownResetAction callback) {
        this.mView = view;
        this.mCallback = callback;
        this.mDialog = dialog;
    }

    /**
     * The callback runs before dismiss. If it throws, the dialog stays open and the view stays
     * unclickable, because the re-enable is never posted.
     */
    @Override
    public void onClick(View v) {
        mView.setClickable(false);
        mCallback.invoke();
        mDialog.dismiss();
        // Re-enable the TextView 600 ms later.
        mView.postDelayed(new CallbackReenableRunnable(mView), 600L);
    }
}
