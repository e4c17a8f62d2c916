/*
 * Binds one mic user's avatar from a LiveMicUserInfo and a LiveMicUserAdapter. The setters store
 * their value and raise a bit in dirtyFlags, and change callbacks from the observed user info
 * raise per-field bits. executeBindings later reads and clears the bits to decide which of two
 * outputs to redo: the click holder, built from the adapter and user info, or the avatar state,
 * built from six user-info getters. Every access to dirtyFlags in this class happens inside
 * synchronized (this), so bits raised while a pass runs are kept for the next pass.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;
import app.adapter.MicUserClickAction;
import app.avatar.AvatarStates;
import app.click.ViewClickHolder;
import app.live.model.MicSeatUser;

import android.view.View;

import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

/**
 * dirtyFlags bits are as follows. 0x1 means the user info was replaced or its field 0 changed, and
 * 0x4 means the adapter was set. 0x8, 0x10, 0x20, 0x40, 0x80 and 0x100 are user-info fields 7, 3,
 * 5, 10, 8 and 15, and 0x200 is invalidateAll. No code here raises 0x2.
 */
public final class LiveMicAvatarItemBinding extends LiveMicAvatarBinding {


    // Bit set of pending binding updates
    public long dirtyFlags;


    /**
     * Only this binding's own bits count, because it has no included bindings to ask.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object ignored, int fieldId) {
        // Slot 0 is the only slot, filled by updateRegistration in setUserInfo. Any other slot, or
        // a field id not listed below, returns false, and ViewDataBinding then schedules no rebind
        // for it.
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
        // Example: field 7 raises 0x8, which is inside 0x3f9 but not 0x205. The next pass
        // therefore rebinds the avatar state and leaves the click holder alone.
        if (fieldId == 7) {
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
        if (fieldId == 3) {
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
        if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x20;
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
                dirtyFlags |= 0x40;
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
                dirtyFlags |= 0x80;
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
        if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 0x100;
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

    @Override
    public final boolean setVariable(int variableId, Object data) {
        boolean changed = true;
        // Variable ids 4, 9 and 1 route to the three setters. Any other id returns false, telling
        // the caller this layout has no such variable. Id 9 still returns true although setIndex
        // stores nothing.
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
        // The adapter is stored before the bit is raised, so the pass scheduled by requestRebind
        // sees it. 0x4 only rebuilds the click holder; the avatar state is not redone.
        this.micItem = micInfo;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setUserInfo(LiveMicUserInfo userInfo) {
        // Moves the slot-0 observer to the new user info, so its field changes reach onFieldChange
        // and the old object's changes no longer arrive. Passing null clears the slot.
        updateRegistration(0, userInfo);
        this.micUserInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        // notifyPropertyChanged(4) reports variable 4 to observers of this binding, and
        // requestRebind schedules executeBindings instead of running it now.
        notifyPropertyChanged(4);
        requestRebind();
    }

    /**
     * The index is ignored here: no field is written, no bit is raised and no rebind is requested.
     */
    @Override
    public final void setIndex(Integer index) {
    }

    @Override
    public final void executeBindings() {
        int micId = 0;
        String role = null;
        String micStatus = null;
        int displayLevel = 0;
        MicSeatUser micSeatUser = null;
        String utype = null;
        ViewClickHolder avatarClick = null;
        long mask;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a bit raised while this pass
            // runs survives and triggers the next pass instead of being wiped.
            mask = dirtyFlags;
            dirtyFlags = 0;
        }
        LiveMicUserInfo userInfo = micUserInfo;
        LiveMicUserAdapter micItem = this.micItem;
        // 0x205 is 0x1 | 0x4 | 0x200, so a new user info, a new adapter or invalidateAll rebuilds
        // the click holder. With a null adapter avatarClick stays null, and that null is still
        // passed to bindAnimSpec.
        long userMask = 0x205L & mask;
        if (userMask != 0) {
            if (micItem != null) {
                MicUserClickAction clickAction = new MicUserClickAction(micItem, userInfo);
                avatarClick = new ViewClickHolder(clickAction);
            }
        }
        // The outer 0x3fd adds only 0x4 to 0x3f9, so an adapter-only change reads no getters. With
        // a null userInfo the defaults (0 and null) are what bindAvatarState receives.
        if ((0x3fdL & mask) != 0) {
            if ((0x3f9L & mask) != 0) {
                if (userInfo != null) {
                    micId = userInfo.getMicId();
                    role = userInfo.getRole();
                    micStatus = userInfo.getMicStatus();
                    displayLevel = userInfo.getDisplayLevel();
                    micSeatUser = userInfo.getMicSeatUserInfo();
                    utype = userInfo.getUType();
                }
            }
        }
        if (userMask != 0) {
            AvatarStates.INSTANCE.bindAnimSpec(this.avatarView, avatarClick);
        }
        if ((0x3f9L & mask) != 0) {
            AvatarStates.bindAvatarState(this.avatarView, micId, micSeatUser, micStatus, role, displayLevel, utype);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x200 lies in both 0x205 and 0x3f9, so this one bit
            // already forces both updates.
            dirtyFlags = 0x200;
        }
        requestRebind();
    }

    public LiveMicAvatarItemBinding(Object bindingComponent, View root, AvatarImageView avatarView) {
        super(bindingComponent, root, avatarView);
    }
}
