/*
 * Binds one TextView inside a mic seat to the user's role and mic status through
 * AvatarStates.updateOwnerVisibility. Only the user info matters here. setUserInfo observes it and
 * raises a bit, field changes on it raise more bits, and executeBindings reruns the single update
 * when any of them is pending. The adapter and index setters accept values and do nothing with
 * them.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;
import app.avatar.AvatarStates;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;

/**
 * Besides the field bits, 0x20 is invalidateAll. No code here raises 0x2 or 0x4, because the
 * adapter and index setters are empty.
 */
public final class LiveMicNameBinding extends LiveMicTextBinding {


    // Bit set of pending binding updates
    public long dirtyFlags;


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only slot 0 is observed, matching updateRegistration(0, ...) in setUserInfo. Field 0 maps to 0x1, 10 to 0x8
     * and 8 to 0x10; any other field returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object ignored, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        LiveMicUserInfo userInfo = (LiveMicUserInfo) ignored;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            try {
                return true;
            } catch (Throwable throwable2) {
                Throwable error = throwable2;
                while (true) {
                    try {
                        throw new IllegalMonitorStateException();
                    } catch (Throwable throwable3) {
                        error = throwable3;
                    }
                }
            }
        }
        if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            try {
                return true;
            } catch (Throwable throwable2) {
                Throwable error = throwable2;
                while (true) {
                    try {
                        throw new IllegalMonitorStateException();
                    } catch (Throwable throwable3) {
                        error = throwable3;
                    }
                }
            }
        }
        if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            try {
                return true;
            } catch (Throwable throwable2) {
                Throwable error = throwable2;
                while (true) {
                    try {
                        throw new IllegalMonitorStateException();
                    } catch (Throwable throwable3) {
                        error = throwable3;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ids 1 and 9 still return true although their setters store nothing. Any other id returns
     * false.
     */
    @Override
    public final boolean setVariable(int variableId, Object data) {
        boolean changed = true;
        if (4 == variableId) {
            setUserInfo((LiveMicUserInfo) data);
        } else if (9 == variableId) {
            setIndex((Integer) data);
        } else if (1 == variableId) {
            setMicInfo((LiveMicUserAdapter) data);
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public final void setMicInfo(LiveMicUserAdapter micInfo) {
    }

    @Override
    public final void setUserInfo(LiveMicUserInfo userInfo) {
        // Moves the slot-0 observer to the new object so its field changes reach onFieldChange,
        // and passing null clears it. executeBindings reads the value back from micUserInfo.
        updateRegistration(0, userInfo);
        this.micUserInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void setIndex(Integer index) {
    }

    @Override
    public final void executeBindings() {
        String role = null;
        String micStatus = null;
        long mask;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a bit raised mid-pass is kept
            // for the next pass.
            mask = dirtyFlags;
            dirtyFlags = 0;
        }
        LiveMicUserInfo userInfo = micUserInfo;
        // 0x39 is 0x1 | 0x8 | 0x10 | 0x20, every bit this class raises, so any pending change
        // re-reads role and mic status. A null user info passes null for both to
        // updateOwnerVisibility.
        if ((0x39L & mask) != 0) {
            if (userInfo != null) {
                role = userInfo.getRole();
                micStatus = userInfo.getMicStatus();
            }
        }
        if ((0x39L & mask) != 0) {
            AvatarStates.updateOwnerVisibility(this.textView, role, micStatus);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 lies within 0x39, so invalidation reruns the visibility update.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    public LiveMicNameBinding(Object bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, textView);
    }
}
