/*
 * Shows each observed Integer as text in the owning fragment's badge view. The view is resolved
 * lazily, and the update is dropped when that view is null.
 */
package app.profile;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class BadgeCountObserver implements Observer {

    public final MeFragment owner;

    public BadgeCountObserver(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer integer = (Integer) obj;
        int i = MeFragment.MATCH_RECORD_DATA_TYPE;
        // The Lazy may yield null before the layout exists. String.valueOf takes the Object
        // overload here, so a null Integer would display "null".
        TextView textView = (TextView) owner.badgeViewLazy.getValue();
        if (textView != null) {
            textView.setText(String.valueOf(integer));
        }
    }

}
