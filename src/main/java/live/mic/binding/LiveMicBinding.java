/*
 * Binds a mic seat made of an avatar, a Lottie animation view, two text views and three included
 * seat bindings. All of them are fed from one LiveMicUserInfo, one LiveMicUserAdapter and a seat
 * index. Setters and observed-field callbacks raise bits in dirtyFlags. executeBindings snapshots
 * those bits and reads only the user-info getters that a dirty update needs. It then applies
 * AvatarStates helpers to its own views, pushes the three inputs into each seat and finally
 * flushes the seats. Lifecycle owner, pending checks and invalidation are forwarded to the seats
 * so the parent and its includes rebind together.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;
import app.adapter.MicRewardClickAction;
import app.adapter.MicUserClickAction;
import app.avatar.AvatarStates;
import app.click.ViewClickHolder;
import app.live.model.ContributorRankItem;
import app.live.model.MicSeatUser;
import app.text.StringDecoder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

import io.agora.rtc2.IRtcEngineEventHandler;
import androidx.databinding.ViewDataBinding;

/**
 * dirtyFlags bits are as follows. 0x1, 0x4 and 0x8 are field 0 of the bindings in slots 0, 2 and
 * 3. 0x2 means the user info was replaced or its field 0 changed. 0x10 is the index and 0x20 the
 * adapter. 0x40 through 0x4000 are user-info fields 13, 8, 17, 7, 3, 5, 10, 15 and 6, and 0x8000
 * is invalidateAll.
 */
public final class LiveMicBinding extends MicSeatTripleBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    // Included seat layouts: tags, view indexes and layout ids
    static {
        // The arrays are sized 8, and only entry 0, the root view, holds includes. These are three
        // seat layouts at view indexes 5, 6 and 7 with the matching layout ids, and their tags are
        // produced by StringDecoder when the class loads.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        String[] list = new String[3];
        list[0] = StringDecoder.AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.mic/_se0at_1sma2ll_31874674527767");
        list[1] = StringDecoder.AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.mic/_se0at_1sma2ll_31544292592466");
        list[2] = StringDecoder.AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.mic/_se0at_1sma2ll_31164261564165");
        int[] iA1 = new int[]{5, 6, 7};
        int[] iA2 = new int[]{R.layout.rkk, R.layout.rk5, R.layout.rk8};
        sIncludes.layouts[0] = list;
        sIncludes.indexes[0] = iA1;
        sIncludes.layoutIds[0] = iA2;
    }

    // Bit set of pending binding updates
    public long dirtyFlags;


    /**
     * A seat with its own unapplied changes makes this binding pending even when its own bits are
     * clear.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (leftSeat.hasPendingBindings()) {
            return true;
        } else if (rightSeat.hasPendingBindings()) {
            return true;
        } else if (centerSeat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public LiveMicBinding(
            Object bindingComponent, View root, ConstraintLayout rootLayout,
            AvatarImageView avatarView,
            MicUserImageBinding leftSeat, LottieAnimationView animationView,
            MicUserAnimEffectBinding rightSeat, TextView titleView,
            TextView subtitleView, MicUserTextBinding centerSeat) {
        super(bindingComponent, root, rootLayout,
                avatarView, leftSeat, animationView, rightSeat,
                titleView, subtitleView, centerSeat);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object ignored, int fieldId) {
        // The slots are cast to the text seat (0), the user info (1), the image seat (2) and the
        // effect seat (3). Slot 0 is handled by onChangeIndex and slot 2 by onChangeMicState. Slot
        // 3 is handled inline, and only its field 0 counts.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    MicUserAnimEffectBinding effectBinding = (MicUserAnimEffectBinding) ignored;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x8;
                        }
                        return true;
                    }
                    return false;
                } else {
                    MicUserImageBinding imageBinding = (MicUserImageBinding) ignored;
                    return onChangeMicState(fieldId);
                }
            } else {
                LiveMicUserInfo userInfo = (LiveMicUserInfo) ignored;
                return onChangeUserInfo(fieldId);
            }
        }
        MicUserTextBinding textBinding = (MicUserTextBinding) ignored;
        return onChangeIndex(fieldId);
    }

    /**
     * Handles field 0 of the slot-2 image seat. No mask in executeBindings tests 0x4, so the pass
     * it triggers only reaches the seats' executePendingBindings calls at the end.
     */
    public final boolean onChangeMicState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        leftSeat.setLifecycleOwner(lifecycleOwner);
        rightSeat.setLifecycleOwner(lifecycleOwner);
        centerSeat.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object data) {
        boolean changed = true;
        // Variable 4 is handled inline instead of through a setter. It moves the slot-1 observer
        // to the new user info, stores it and raises 0x2, the same bit a field-0 change raises.
        if (4 == variableId) {
            LiveMicUserInfo userInfo = (LiveMicUserInfo) data;
            updateRegistration(1, userInfo);
            this.userInfo = userInfo;
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            notifyPropertyChanged(4);
            requestRebind();
        } else if (9 == variableId) {
            setIndex((Integer) data);
        } else if (1 == variableId) {
            setMicInfo((LiveMicUserAdapter) data);
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Field 6 (0x4000) reaches only the income read and bindGemCount. Fields 13 (0x40) and 17
     * (0x100) reach the mic status, volume and sound reads and applyEffectAnimation, but not the
     * avatar state.
     */
    public final boolean onChangeUserInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        if (fieldId == 13) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x80;
            }
            return true;
        }
        if (fieldId == 17) {
            synchronized (this) {
                dirtyFlags |= 0x100;
            }
            return true;
        }
        if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x200;
            }
            return true;
        }
        if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x400;
            }
            return true;
        }
        if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x800;
            }
            return true;
        }
        if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x1000;
            }
            return true;
        }
        if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 0x2000;
            }
            return true;
        }
        if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x4000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles field 0 of the slot-0 text seat. 0x1, like 0x4 and 0x8, is tested by no mask in
     * executeBindings.
     */
    public final boolean onChangeIndex(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores into the inherited micState. 0x20 rebuilds both click holders and pushes the adapter
     * to all three seats, but reads no user-info getter.
     */
    public final void setMicInfo(LiveMicUserAdapter micInfo) {
        this.micState = micInfo;
        synchronized (this) {
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * 0x10 re-reads mic status, volume and sound status, reruns applyEffectAnimation and pushes
     * the index to the seats. It does not rebind the avatar state.
     */
    public final void setIndex(Integer index) {
        this.seatIndex = index;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        int micId = 0;
        int displayLevel = 0;
        String micStatus = null;
        String role = null;
        String soundStatus = null;
        IRtcEngineEventHandler.AudioVolumeInfo volumeInfo = null;
        String utype = null;
        MicSeatUser micSeatUser = null;
        ContributorRankItem gemCount = null;
        ViewClickHolder rewardClick = null;
        ViewClickHolder avatarClick = null;
        long mask;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a bit raised during this pass
            // is kept for the next one.
            mask = dirtyFlags;
            dirtyFlags = 0;
        }
        LiveMicUserInfo userInfo = this.userInfo;
        Integer index = seatIndex;
        LiveMicUserAdapter micState = this.micState;
        // Each getter group runs under a mask that contains the masks of all updates using its
        // values. For example, 0xbe82 lies inside 0xbfd2, and 0x9082 lies inside both, so owner
        // visibility never gets a stale role or status. A bit added to an update mask but not to
        // its read mask would bind the defaults 0 and null. A null userInfo also leaves those
        // defaults.
        long modeMask = 0xbe82L & mask;
        if (modeMask != 0) {
            if (userInfo != null) {
                micId = userInfo.getMicId();
                role = userInfo.getRole();
                displayLevel = userInfo.getDisplayLevel();
                micSeatUser = userInfo.getMicSeatUserInfo();
                utype = userInfo.getUType();
            }
        }
        if ((0xbfd2L & mask) != 0) {
            if (userInfo != null) {
                micStatus = userInfo.getMicStatus();
            }
        }
        if ((0x81d2L & mask) != 0) {
            if (userInfo != null) {
                volumeInfo = userInfo.getVolumeInfo();
                soundStatus = userInfo.getSoundStatus();
            }
        }
        if ((0xc002L & mask) != 0) {
            if (userInfo != null) {
                gemCount = userInfo.getMicIncomeInfo();
            }
        }
        // Both click holders are rebuilt together from the adapter and the user info. With a null
        // adapter both stay null, and bindAnimSpec receives null for the avatar view and the title
        // view.
        if ((0x8022L & mask) != 0) {
            if (micState != null) {
                MicRewardClickAction rewardAction = new MicRewardClickAction(micState, userInfo);
                rewardClick = new ViewClickHolder(rewardAction);
                MicUserClickAction clickAction = new MicUserClickAction(micState, userInfo);
                avatarClick = new ViewClickHolder(clickAction);
            }
        }
        if ((0x8022L & mask) != 0) {
            AvatarStates.INSTANCE.bindAnimSpec(this.avatarView, avatarClick);
            AvatarStates.INSTANCE.bindAnimSpec(this.titleView, rewardClick);
        }
        // Example: field 8 raises 0x80, which lies in 0xbe82, 0xbfd2, 0x81d2 and 0x9082. One
        // change therefore reruns the avatar state, the effect animation and the owner visibility,
        // but not the gem count.
        if ((0xbe82L & mask) != 0) {
            AvatarStates.bindAvatarState(this.avatarView, micId, micSeatUser, micStatus, role, displayLevel, utype);
        }
        if ((0x8020L & mask) != 0) {
            // The seats receive the new values before the flush at the end, so they bind them
            // within this same pass.
            this.leftSeat.setMicState(micState);
            this.rightSeat.setMicState(micState);
            this.centerSeat.setMicState(micState);
        }
        if ((0x8002L & mask) != 0) {
            this.leftSeat.setUserInfo(userInfo);
            this.rightSeat.setUserInfo(userInfo);
            this.centerSeat.setUserInfo(userInfo);
        }
        if ((0x8010L & mask) != 0) {
            this.leftSeat.setSeatIndex(index);
            this.rightSeat.setSeatIndex(index);
            this.centerSeat.setSeatIndex(index);
        }
        if ((0x81d2L & mask) != 0) {
            AvatarStates.applyEffectAnimation(this.animationView, soundStatus, volumeInfo, micStatus);
        }
        if ((0xc002L & mask) != 0) {
            AvatarStates.bindGemCount(this.titleView, gemCount);
        }
        if ((0x9082L & mask) != 0) {
            AvatarStates.updateOwnerVisibility(this.subtitleView, role, micStatus);
        }
        // The seats are flushed on every pass, whatever the mask, so seat changes are applied even
        // when this binding had nothing of its own to update.
        this.leftSeat.executePendingBindings();
        this.rightSeat.executePendingBindings();
        this.centerSeat.executePendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8000 is in every mask above, so this bit alone reruns every update. Each seat is
            // invalidated too, so it rebinds fully when flushed.
            dirtyFlags = 0x8000;
        }
        this.leftSeat.invalidateAll();
        this.rightSeat.invalidateAll();
        this.centerSeat.invalidateAll();
        requestRebind();
    }

    /**
     * Public for the live module's DataBinderMapperImpl, which builds this binding and then links each
     * included binding back to it (the step the generated constructor takes).
     */
    @Override
    public void setContainedBinding(ViewDataBinding included) {
        super.setContainedBinding(included);
    }
}
