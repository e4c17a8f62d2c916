/*
 * Turns a picked key into its value from the view model's value map, records that value as a
 * pending change, and then passes the key on to the wrapped listener.
 */
package app.home;

import app.dialog5.OnStringPickedListener;
import app.text.AppHelper;

public final class EducationCallback implements OnStringPickedListener {
    public final OnStringPickedListener $callback;
    public final UserProfileViewModel2 $cache;

    public EducationCallback(UserProfileViewModel2 userProfileViewModel2, OnStringPickedListener pickerCallback) {
        this.$cache = userProfileViewModel2;
        this.$callback = pickerCallback;
    }

    @Override // app.dialog5.OnStringPickedListener
    public final void onSelected(String key) {
        UserProfileViewModel2 cache = this.$cache;
        // An unmapped key yields null and stops here, so nothing is recorded and $callback is not
        // notified.
        String str = cache.getValueMap().get(key);
        if (str != null) {
            // The mapped value is stored, not the key, under one fixed entry, so a later pick
            // overwrites an earlier one.
            cache.getChangedValues().put(AppHelper.decode("edu(cat)ion"), str);
            this.$callback.onSelected(key);
        }
    }
}
