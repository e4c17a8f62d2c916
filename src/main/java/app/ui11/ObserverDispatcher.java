/*
 * Observer that reacts to each delivered value in one of two ways, chosen by kind. Kind 0 treats
 * the value as a message String: it hides the verify activity's loading dialog if it is showing,
 * then shows the message in a short toast. Every other kind treats the value as a List: it posts
 * the list in a ContentIdsEvent and finishes the preview fragment's host activity.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.audio2.ToastUtils;
import app.call2.ContentIdsEvent;
import app.eventbus.EventBus;
import app.profile.MediaPreviewFragment;
import kotlin.Lazy;

import java.util.List;

/** Observer whose reaction is chosen by {@code kind}. */
public final class ObserverDispatcher implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;

    public ObserverDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                RealNameVerifyActivity realNameVerifyActivity = (RealNameVerifyActivity) obj2;
                // A value that is not a String throws ClassCastException here.
                String str = (String) obj;
                int flag = RealNameVerifyActivity.defaultFlag;
                // getLoadingDialog is called twice and must return a non-null dialog. Dismiss
                // happens only when the dialog is showing.
                if (realNameVerifyActivity.getLoadingDialog().isShowing()) {
                    realNameVerifyActivity.getLoadingDialog().dismiss();
                }
                Lazy toastInstance = ToastUtils.instance;
                ToastUtils.showShortToast(str);
                return;
            default:
                Fragment mediaPreviewFragment = (MediaPreviewFragment) obj2;
                List list = (List) obj;
                int defaultIndex = MediaPreviewFragment.DEFAULT_INDEX;
                EventBus eventBus = EventBus.instance;
                // The event is posted before the activity is finished.
                EventBus.post(new ContentIdsEvent(list));
                Activity activity = mediaPreviewFragment.getActivity();
                // A fragment without an activity still posts the event but finishes nothing.
                if (activity != null) {
                    activity.finish();
                }
                return;
        }
    }
}
