/*
 * Forwards each observed Integer to the owning fragment's updateRedBadge as a primitive count.
 */
package app.profile;

import androidx.lifecycle.Observer;

public final class IntValueObserver implements Observer {

    public final MeFragment owner;

    public IntValueObserver(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer integer = (Integer) obj;
        int i = MeFragment.MATCH_RECORD_DATA_TYPE;
        // Unboxing needs a non-null value; a null emission throws NullPointerException before the
        // badge is touched.
        int badgeCount = integer;
        owner.updateRedBadge(badgeCount);
    }

}
