package app.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import app.ui8.BaseFragment;

/**
 * The page NativePayActivity shows once a payment of orderId has ended: it says whether the
 * payment succeeded, was cancelled or failed. The activity sets payState and then calls
 * applyState with the page's view, which is null until the page is first shown; onViewCreated
 * applies the state then.
 */
public class ProgressFragment extends BaseFragment {

    /** How the payment ended. */
    public enum PayState {
        SUCCESS,
        CANCEL,
        ERROR
    }

    public String orderId;
    public PayState payState;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_state, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyState(view);
    }

    /** Shows payState on the given page view; a null view or an unset state changes nothing. */
    public final void applyState(View view) {
        if (view == null || payState == null) {
            return;
        }
        TextView textView = view.findViewById(R.id.pay_state_text);
        if (textView == null) {
            return;
        }
        switch (payState) {
            case SUCCESS:
                textView.setText(R.string.pay_success);
                break;
            case CANCEL:
                textView.setText(R.string.pay_cancel);
                break;
            default:
                textView.setText(R.string.pay_failed);
                break;
        }
    }
}
