package app.pay.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import app.ui8.BaseFragment;

/**
 * The page PaymentActivity shows once a payment of orderId has an outcome, by its status type.
 * The activity sets type and then calls refreshView with the page's view, which is null until the
 * page is first shown; onViewCreated shows the type then.
 */
public class StatusFragment extends BaseFragment {

    /** The outcome the page shows. */
    public enum StatusType {
        FAILED_ERROR1,
        FAILED_ERROR2,
        SUCCESSFUL,
        PENDING
    }

    public String orderId;
    public StatusType type;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_state, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView(view);
    }

    /** Shows type on the given page view; a null view or an unset type changes nothing. */
    public final void refreshView(View view) {
        if (view == null || type == null) {
            return;
        }
        TextView textView = view.findViewById(R.id.pay_state_text);
        if (textView == null) {
            return;
        }
        switch (type) {
            case SUCCESSFUL:
                textView.setText(R.string.pay_success);
                break;
            case PENDING:
                textView.setText(R.string.pay_pending);
                break;
            default:
                textView.setText(R.string.pay_failed);
                break;
        }
    }
}
