/*
 * Binds one mic-seat card. It records changes to the user info, seat index and mic state as bits
 * in dirtyFlags; executeBindings then reads only the LiveMicUserInfo getters those bits need,
 * passes the three variables down to the included left, right and center seat bindings, and calls
 * AvatarStates helpers for the card's own animation and text views. Property changes on the
 * observed user info arrive through onFieldChange, one bit per field id. invalidateAll sets bit
 * 0x2000, which every mask contains, and also invalidates the included bindings, which are flushed
 * at the end of each pass.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;
import app.adapter.MicRewardClickAction;
import app.avatar.AvatarStates;
import app.click.ViewClickHolder;
import app.live.model.ContributorRankItem;
import app.live.model.MicSeatUser;
import app.text.AppHelper;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

import io.agora.rtc2.IRtcEngineEventHandler;

public final class MicUserCardBindingImpl extends MicUserCardBinding {
  /**
   * Bits: 0x1 user info replaced or wholly changed, 0x10 seat index, 0x20 mic state, 0x40 to
   * 0x1000 single user-info fields, 0x2000 full refresh; 0x2, 0x4 and 0x8 come from the seat
   * handlers.
   */
  public long dirtyFlags;

  public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);

  // Included seat layouts with their view indexes and layout ids
  static {
    INCLUDES.layouts[0] = new String[] {AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.mic/_se0at_11832460340247"), AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.mic/_se0at_11872145366042"), AppHelper.removeMarkers("ext(rac)t_i*ncl+ude,_it-em_.mic/_se0at_12312352332")};
    // The three includes sit at view indexes 5, 6 and 7 of the 8 tracked views; each index pairs
    // with the tag and layout id in the same array slot.
    INCLUDES.indexes[0] = new int[] {5, 6, 7};
    INCLUDES.layoutIds[0] = new int[] {R.layout.rk3, R.layout.rkg, R.layout.rkh};
  }

  public MicUserCardBindingImpl(Object bindingComponent, View root, ConstraintLayout rootLayout,
      LiveMicAvatarBinding leftSeat, LiveMicItemBinding rightSeat, LottieAnimationView animationView,
      MicUserAnimBinding centerSeat, TextView titleView, TextView subtitleView,
      TextView countView) {
    // Only the first super constructor is used, so the seat fields hold LiveMicAvatarBinding,
    // LiveMicItemBinding and MicUserAnimBinding, the types executeBindings casts them to.
    super(bindingComponent, root, rootLayout, leftSeat, rightSeat, animationView, centerSeat, titleView, subtitleView, countView);
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Id 4 is user info, 9 seat index, 1 mic state; any other id returns false.
    if (4 == variableId) {
      this.setUserInfo((LiveMicUserInfo) variable);
    } else if (9 == variableId) {
      this.setSeatIndex((Integer) variable);
    } else if (1 == variableId) {
      this.setMicState((LiveMicUserAdapter) variable);
    } else {
      return false;
    }
    return true;
  }

  public final void setMicState(LiveMicUserAdapter micState) {
    // micState is not registered for callbacks, so changes inside the adapter do not rebind; only
    // a new call sets 0x20.
    this.micState = micState;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public final void setUserInfo(LiveMicUserInfo userInfo) {
    // Slot 0 registration sends the user info's property changes to onFieldChange and detaches any
    // previous object.
    this.updateRegistration(0, userInfo);
    this.userInfo = userInfo;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public final void setSeatIndex(Integer seatIndex) {
    // The seat index is a plain Integer and sets 0x10, which reaches the seats and the effect
    // animation.
    this.seatIndex = seatIndex;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    // Slot 0 is the user info and slots 1 to 3 are included bindings; a true result makes
    // ViewDataBinding schedule a rebind.
    switch (localFieldId) {
      case 0 :{
        return onUserInfoChanged(fieldId, (LiveMicUserInfo) obj);
      }
      case 1 :{
        return onMicStateChanged(fieldId, (LiveMicItemBinding) obj);
      }
      case 2 :{
        return onSeatIndexChanged(fieldId, (MicUserAnimBinding) obj);
      }
      case 3 :{
        return onLeftPosChanged(fieldId, (LiveMicAvatarBinding) obj);
      }
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included bindings get the same owner so any lifecycle-aware values they bind follow the
    // card's lifecycle.
    leftSeat.setLifecycleOwner(lifecycleOwner);
    rightSeat.setLifecycleOwner(lifecycleOwner);
    centerSeat.setLifecycleOwner(lifecycleOwner);
  }

  public boolean onUserInfoChanged(int fieldId, LiveMicUserInfo userInfo) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
      // Example: field id 13 sets 0x40, which lies in 0x23d1 and 0x21d1 only, so the pass rereads
      // status, volume and sound and reruns applyEffectAnimation and nothing else.
      case 13: {
        synchronized(this) {
          dirtyFlags |= 0x40L;
        }
        return true;
      }
      case 8: {
        synchronized(this) {
          dirtyFlags |= 0x80L;
        }
        return true;
      }
      case 17: {
        synchronized(this) {
          dirtyFlags |= 0x100L;
        }
        return true;
      }
      case 10: {
        synchronized(this) {
          dirtyFlags |= 0x200L;
        }
        return true;
      }
      case 5: {
        synchronized(this) {
          dirtyFlags |= 0x400L;
        }
        return true;
      }
      case 7: {
        synchronized(this) {
          dirtyFlags |= 0x800L;
        }
        return true;
      }
      case 6: {
        synchronized(this) {
          dirtyFlags |= 0x1000L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Bits 0x2, 0x4 and 0x8 from the seat handlers make hasPendingBindings() report pending work, but no mask in
   * is() includes them.
   */
  public boolean onMicStateChanged(int fieldId, LiveMicItemBinding MicStateView) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  public boolean onSeatIndexChanged(int fieldId, MicUserAnimBinding SeatIndexView) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  public boolean onLeftPosChanged(int fieldId, LiveMicAvatarBinding LeftPosView) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under one lock keeps bits that arrive during binding for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String role = null;
    int micId = 0;
    LiveMicUserInfo userInfo = this.userInfo;
    Integer seatIndex = this.seatIndex;
    LiveMicUserAdapter micState = this.micState;
    IRtcEngineEventHandler.AudioVolumeInfo volumeInfo = null;
    String soundStatus = null;
    ContributorRankItem micIncomeInfo = null;
    MicSeatUser micSeatUserInfo = null;

    String statusString = null;
    // 0x3ff1 leaves out 0x20, so a mic-state-only change reads no user-info getters.
    if ((dirtyFlags & 0x3ff1L) != 0) {
      // 0x2e81 is 0x2281 | 0x2e01, the masks of the two consumers of role, updateOwnerVisibility
      // and bindOwnerLabel.
      if ((dirtyFlags & 0x2e81L) != 0) {
        if (userInfo != null) {
          role = userInfo.getRole();
        }
      }
      // micId and micSeatUserInfo feed only bindOwnerLabel, so they use its exact mask 0x2e01.
      if ((dirtyFlags & 0x2e01L) != 0) {
        if (userInfo != null) {
          micId = userInfo.getMicId();
          micSeatUserInfo = userInfo.getMicSeatUserInfo();
        }
      }
      // 0x23d1 is 0x21d1 | 0x2281, the union of the masks of applyEffectAnimation and
      // updateOwnerVisibility, which both take statusString.
      if ((dirtyFlags & 0x23d1L) != 0) {
        if (userInfo != null) {
          statusString = userInfo.getMicStatus();
        }
      }
      if ((dirtyFlags & 0x21d1L) != 0) {
        if (userInfo != null) {
          volumeInfo = userInfo.getVolumeInfo();
          soundStatus = userInfo.getSoundStatus();
        }
      }
      // Income info is reread only for a new user info, field id 6 (0x1000) or a full refresh.
      if ((dirtyFlags & 0x3001L) != 0) {
        if (userInfo != null) {
          micIncomeInfo = userInfo.getMicIncomeInfo();
        }
      }
    }

    ViewClickHolder onRewardClick = null;
    if ((dirtyFlags & 0x2021L) != 0) {
      // With a null micState onRewardClick stays null and bindAnimSpec receives null; otherwise a
      // new holder captures the current micState and userInfo each pass.
      if (micState != null) {
        MicRewardClickAction micRewardClickAction = new MicRewardClickAction(micState, userInfo);
        onRewardClick = new ViewClickHolder(micRewardClickAction);
      }
    }
    // The included seats get the variables before their pending bindings are flushed at the end of
    // this method.
    if ((dirtyFlags & 0x2020L) != 0) {
      ((LiveMicAvatarBinding) this.leftSeat).setMicInfo(micState);
      ((LiveMicItemBinding) this.rightSeat).setUser(micState);
      ((MicUserAnimBinding) this.centerSeat).setMicState(micState);
    }
    if ((dirtyFlags & 0x2001L) != 0) {
      ((LiveMicAvatarBinding) this.leftSeat).setUserInfo(userInfo);
      ((LiveMicItemBinding) this.rightSeat).setMicUserInfo(userInfo);
      ((MicUserAnimBinding) this.centerSeat).setUserInfo(userInfo);
    }
    if ((dirtyFlags & 0x2010L) != 0) {
      ((LiveMicAvatarBinding) this.leftSeat).setIndex(seatIndex);
      ((LiveMicItemBinding) this.rightSeat).setMicPosition(seatIndex);
      ((MicUserAnimBinding) this.centerSeat).setSeatIndex(seatIndex);
    }
    // The seat-index bit 0x10 is in 0x21d1, so a seat index change also reruns the effect
    // animation with freshly read sound and volume.
    if ((dirtyFlags & 0x21d1L) != 0) {
      AvatarStates.applyEffectAnimation(this.animationView, soundStatus, volumeInfo, statusString);
    }
    if ((dirtyFlags & 0x3001L) != 0) {
      AvatarStates.bindGemCount(this.titleView, micIncomeInfo);
    }
    if ((dirtyFlags & 0x2021L) != 0) {
      AvatarStates.INSTANCE.bindAnimSpec(this.titleView, onRewardClick);
    }
    // Both inputs are current here because 0x2281 lies inside 0x2e81 and inside 0x23d1.
    if ((dirtyFlags & 0x2281L) != 0) {
      AvatarStates.updateOwnerVisibility(this.subtitleView, role, statusString);
    }
    if ((dirtyFlags & 0x2e01L) != 0) {
      AvatarStates.bindOwnerLabel(this.countView, micSeatUserInfo, role, micId);
    }
    // Flushing the included bindings now makes their new values render in this pass instead of
    // waiting for their own scheduled rebind.
    this.leftSeat.executePendingBindings();
    this.rightSeat.executePendingBindings();
    this.centerSeat.executePendingBindings();
  }

  @Override
  public final boolean hasPendingBindings() {
    // The card counts as pending if it or any included binding has work.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (leftSeat.hasPendingBindings()) {
      return true;
    }
    if (rightSeat.hasPendingBindings()) {
      return true;
    }
    if (centerSeat.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assignment replaces all earlier bits with 0x2000, which each mask in executeBindings
      // contains.
      dirtyFlags = 0x2000L;
    }
    leftSeat.invalidateAll();
    rightSeat.invalidateAll();
    centerSeat.invalidateAll();
    super.requestRebind();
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
