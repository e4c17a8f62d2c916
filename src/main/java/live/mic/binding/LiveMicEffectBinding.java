/*
 * Binds a mic seat with an avatar, a Lottie animation view, an AnimEffectView and two included
 * bindings: infoBlock, an image block, and seatLayout, a text block. It is fed from one
 * LiveMicUserInfo, one LiveMicUserAdapter and a seat index. The flow matches LiveMicBinding:
 * setters and observed changes raise dirtyFlags bits. executeBindings snapshots them, reads the
 * needed getters and updates its own views through AvatarStates. It then forwards the three inputs
 * to both includes and flushes them. This binding has no text views of its own and drives the
 * effect view from the user's emoji info.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;
import app.adapter.MicUserClickAction;
import app.avatar.AvatarStates;
import app.click.ViewClickHolder;
import app.live.model.EmojiInfo;
import app.live.model.MicSeatUser;
import app.text.StringDecoder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

import io.agora.rtc2.IRtcEngineEventHandler;
import androidx.databinding.ViewDataBinding;

/**
 * dirtyFlags bits are as follows. 0x1 and 0x4 are field 0 of seatLayout and infoBlock. 0x2 means
 * the user info was replaced or its field 0 changed. 0x8 is the index and 0x10 the adapter. 0x20
 * through 0x2000 are user-info fields 13, 8, 17, 7, 3, 5, 10, 15 and 2, and 0x4000 is
 * invalidateAll.
 */
public final class LiveMicEffectBinding extends MicSeatLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    // Included seat layouts: tags, view indexes and layout ids
    static {
        // The arrays are sized 6, and only entry 0, the root view, holds includes. These are the
        // two included layouts at view indexes 4 and 5, whose tags are produced by StringDecoder
        // when the class loads.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        String[] list = new String[2];
        list[0] = StringDecoder.AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.gam/e_m0ic_1sea2t_338754560594");
        list[1] = StringDecoder.AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.gam/e_m0ic_1sea2t_1304541355738");
        int[] iA1 = new int[]{4, 5};
        int[] iA2 = new int[]{R.layout.rhh, R.layout.rhg};
        sIncludes.layouts[0] = list;
        sIncludes.indexes[0] = iA1;
        sIncludes.layoutIds[0] = iA2;
    }

    // Bit set of pending binding updates
    public long dirtyFlags;


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Either included binding with unapplied changes keeps this binding pending.
        if (infoBlock.hasPendingBindings()) {
            return true;
        } else if (seatLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public LiveMicEffectBinding(
            Object bindingComponent, View root, ConstraintLayout rootLayout,
            AvatarImageView avatarView, LiveMicImageBinding infoBlock,
            LottieAnimationView animationView, AnimEffectView effectView,
            LiveMicTextBinding seatLayout) {
        super(bindingComponent, root, rootLayout,
                avatarView, infoBlock, animationView, effectView, seatLayout);
    }

    /**
     * Slot 0 is seatLayout, 1 is the user info and 2 is infoBlock. Slot 1 matches updateRegistration(1, ...) in
     * the setter and goes to onChangeMicState, which holds the user-info field bits.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object ignored, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                LiveMicImageBinding imageBinding = (LiveMicImageBinding) ignored;
                if (fieldId == 0) {
                    synchronized (this) {
                        // No mask in executeBindings tests 0x4, so the pass it triggers only
                        // flushes the two includes.
                        dirtyFlags |= 0x4;
                    }
                    return true;
                }
                return false;
            }
            LiveMicUserInfo userInfo = (LiveMicUserInfo) ignored;
            return onChangeMicState(fieldId);
        }
        LiveMicTextBinding textBinding = (LiveMicTextBinding) ignored;
        return onChangeUserInfo(fieldId);
    }

    /**
     * Field 2 (0x2000) reaches only the mic status and emoji reads and bindEffectView. Fields 13
     * (0x20) and 17 (0x80) reach the status, volume and sound reads and applyEffectAnimation, but
     * neither the avatar state nor the emoji effect.
     */
    public final boolean onChangeMicState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        if (fieldId == 13) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        if (fieldId == 17) {
            synchronized (this) {
                dirtyFlags |= 0x80;
            }
            return true;
        }
        if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x100;
            }
            return true;
        }
        if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x200;
            }
            return true;
        }
        if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x400;
            }
            return true;
        }
        if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x800;
            }
            return true;
        }
        if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 0x1000;
            }
            return true;
        }
        if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x2000;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        infoBlock.setLifecycleOwner(lifecycleOwner);
        seatLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object data) {
        boolean changed = true;
        // The user info is stored inline and raises 0x2. Ids 9 and 1 go to the setters, and any
        // other id returns false.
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
     * Handles field 0 of the slot-0 seatLayout. 0x1, like 0x4, is tested by no mask in
     * executeBindings.
     */
    public final boolean onChangeUserInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x10 rebuilds the avatar click holder and pushes the adapter to both includes. It passes the
     * outer 0x7ffa test but lies in none of the four getter masks, so no getter runs for it.
     */
    public final void setMicInfo(LiveMicUserAdapter micInfo) {
        this.micState = micInfo;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * 0x8 re-reads mic status, volume and sound status, reruns applyEffectAnimation and pushes the
     * index to both includes. The avatar state and the emoji effect are left as they were.
     */
    public final void setIndex(Integer index) {
        this.seatIndex = index;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        String soundStatus = null;
        IRtcEngineEventHandler.AudioVolumeInfo volumeInfo = null;
        int micId = 0;
        String role = null;
        int displayLevel = 0;
        String micStatus = null;
        String utype = null;
        EmojiInfo emojiInfo = null;
        MicSeatUser micSeatUser = null;
        ViewClickHolder avatarClick = null;
        long mask;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so bits raised during the pass
            // survive for the next one.
            mask = dirtyFlags;
            dirtyFlags = 0;
        }
        LiveMicUserInfo userInfo = this.userInfo;
        Integer index = seatIndex;
        LiveMicUserAdapter micState = this.micState;
        // 0x7ffa is the union of the four getter masks plus 0x10, so when only 0x1 or 0x4 is set
        // no getter runs. Each inner mask contains the masks of the updates using its values. For
        // example, 0x5f42 lies inside 0x7fea, so micStatus is read whenever the avatar state
        // rebinds. A null userInfo leaves the defaults 0 and null.
        long modeMask = 0x7ffaL & mask;
        if (modeMask != 0) {
            if ((0x5f42L & mask) != 0) {
                if (userInfo != null) {
                    micId = userInfo.getMicId();
                    role = userInfo.getRole();
                    displayLevel = userInfo.getDisplayLevel();
                    micSeatUser = userInfo.getMicSeatUserInfo();
                    utype = userInfo.getUType();
                }
            }
            if ((0x7feaL & mask) != 0) {
                if (userInfo != null) {
                    micStatus = userInfo.getMicStatus();
                }
            }
            if ((0x40eaL & mask) != 0) {
                if (userInfo != null) {
                    volumeInfo = userInfo.getVolumeInfo();
                    soundStatus = userInfo.getSoundStatus();
                }
            }
            if ((0x6042L & mask) != 0) {
                if (userInfo != null) {
                    emojiInfo = userInfo.getBigEmojiInfo();
                }
            }
        }
        // The click holder is built only for a non-null adapter; otherwise bindAnimSpec receives
        // null.
        if ((0x4012L & mask) != 0) {
            if (micState != null) {
                MicUserClickAction clickAction = new MicUserClickAction(micState, userInfo);
                avatarClick = new ViewClickHolder(clickAction);
            }
        }
        if ((0x4012L & mask) != 0) {
            AvatarStates.INSTANCE.bindAnimSpec(this.avatarView, avatarClick);
        }
        if ((0x5f42L & mask) != 0) {
            AvatarStates.bindAvatarState(this.avatarView, micId, micSeatUser, micStatus, role, displayLevel, utype);
        }
        // The includes receive the new values before the flush at the end, so they bind them in
        // this pass.
        if ((0x4010L & mask) != 0) {
            this.seatLayout.setMicInfo(micState);
            this.infoBlock.setMicInfo(micState);
        }
        if ((0x4002L & mask) != 0) {
            this.seatLayout.setUserInfo(userInfo);
            this.infoBlock.setUserInfo(userInfo);
        }
        if ((0x4008L & mask) != 0) {
            this.seatLayout.setIndex(index);
            this.infoBlock.setIndex(index);
        }
        if ((0x40eaL & mask) != 0) {
            AvatarStates.applyEffectAnimation(this.animationView, soundStatus, volumeInfo, micStatus);
        }
        // Example: field 8 raises 0x40, which lies in 0x5f42, 0x7fea, 0x40ea and 0x6042. A single
        // change therefore reruns the avatar state, the effect animation and this emoji effect,
        // and this binding passes null as the last argument on every call.
        if ((0x6042L & mask) != 0) {
            AvatarStates.bindEffectView(this.effectView, micStatus, emojiInfo, null);
        }
        this.infoBlock.executePendingBindings();
        this.seatLayout.executePendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4000 is in every mask in executeBindings, so this bit alone reruns all updates.
            // Both includes are invalidated as well.
            dirtyFlags = 0x4000;
        }
        this.infoBlock.invalidateAll();
        this.seatLayout.invalidateAll();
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
