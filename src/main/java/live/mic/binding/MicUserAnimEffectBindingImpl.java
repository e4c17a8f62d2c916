/*
 * Drives one AnimEffectView from an observable LiveMicUserInfo. setUserInfo registers the object
 * in slot 0 and sets bit 0x1, property callbacks add bits 0x8 or 0x10, and executeBindings drains
 * the bits and calls AvatarStates.bindEffectView with the big emoji info, uid and mic status.
 * invalidateAll forces a pass with bit 0x20.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;
import app.avatar.AvatarStates;
import app.live.model.EmojiInfo;

import android.view.View;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

public final class MicUserAnimEffectBindingImpl extends MicUserAnimEffectBinding {
  /**
   * Bits: 0x1 new or wholly changed user info, 0x8 field 2, 0x10 field 8, 0x20 full refresh; each
   * access in this class takes the binding's lock.
   */
  public long dirtyFlags;

  public MicUserAnimEffectBindingImpl(Object bindingComponent, View root,
      AnimEffectView effectView) {
    super(bindingComponent, root, effectView);
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Accepted variable ids are 4, 9 and 1; false tells the caller the id is not part of this
    // layout.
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

  @Override
  public final void setMicState(LiveMicUserAdapter micState) {
  }

  @Override
  public final void setUserInfo(LiveMicUserInfo userInfo) {
    // Slot 0 registration makes later property changes of this object arrive in onFieldChange and
    // removes the listener from the object it replaces.
    this.updateRegistration(0, userInfo);
    this.userInfo = userInfo;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Same id 4 as in setVariable, so observers of this binding see the user-info change.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public final void setSeatIndex(Integer seatIndex) {
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    switch (localFieldId) {
      case 0 :{
        // A true result makes ViewDataBinding request a rebind; other slots return false.
        return onUserInfoChanged(fieldId, (LiveMicUserInfo) obj);
      }
    }
    return false;
  }

  private boolean onUserInfoChanged(int fieldId, LiveMicUserInfo userInfo) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
      // Example: a change of field id 2 sets 0x8, and 0x8 & 0x39 is non-zero, so the effect view
      // is rebound on the next pass.
      case 2: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
      case 8: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen in one locked step so bits set while binding runs survive to the
      // next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String uid = null;
    LiveMicUserInfo userInfo = this.userInfo;
    EmojiInfo bigEmojiInfo = null;

    String statusString = null;
    // 0x39 covers 0x1, 0x8, 0x10 and 0x20; when userInfo is null the three values stay null.
    if ((dirtyFlags & 0x39L) != 0) {
      if (userInfo != null) {
        bigEmojiInfo = userInfo.getBigEmojiInfo();
        uid = userInfo.getUid();
        statusString = userInfo.getMicStatus();
      }
    }
    if ((dirtyFlags & 0x39L) != 0) {
      // Runs with null values for a null userInfo, clearing the effect through the helper.
      AvatarStates.bindEffectView(this.effectView, statusString, bigEmojiInfo, uid);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending work.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Overwrites all bits with 0x20, which the 0x39 mask includes, so the next pass rebinds
      // everything.
      dirtyFlags = 0x20L;
    }
    super.requestRebind();
  }
}
