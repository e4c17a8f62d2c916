/*
 * Fills one TextView from an observable LiveMicUserInfo. setUserInfo registers the object in slot
 * 0 and sets bit 0x1, and property changes of field ids 5, 10 and 7 add bits 0x8, 0x10 and 0x20.
 * executeBindings drains the bits and, when any of them or the full-refresh bit 0x40 is set, reads
 * the seat user, mic id and role and passes them to AvatarStates.bindOwnerLabel.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;
import app.avatar.AvatarStates;
import app.live.model.MicSeatUser;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;

public final class MicUserTextBindingImpl extends MicUserTextBinding {
  /**
   * Bits: 0x1 user info, 0x8 field 5, 0x10 field 10, 0x20 field 7, 0x40 full refresh; every access
   * here holds the binding's lock.
   */
  public long dirtyFlags;

  public MicUserTextBindingImpl(Object bindingComponent, View root, TextView nameView) {
    super(bindingComponent, root, nameView);
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Ids 4, 9 and 1 are reported as handled; any other id returns false.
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
    // Slot 0 registration routes the object's property changes to onFieldChange and drops the
    // listener on any object it replaces.
    this.updateRegistration(0, userInfo);
    this.userInfo = userInfo;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Same id 4 that setVariable maps to user info.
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
        // A true result makes ViewDataBinding schedule a rebind; other slots return false.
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
      // Example: a change of field id 5 sets 0x8, which the 0x79 mask includes, so the label is
      // rebound.
      case 5: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
      case 10: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
      case 7: {
        synchronized(this) {
          dirtyFlags |= 0x20L;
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
      // Reading and clearing in one locked step keeps bits set during binding for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String role = null;
    int micId = 0;
    LiveMicUserInfo userInfo = this.userInfo;
    MicSeatUser micSeatUserInfo = null;

    // 0x79 = 0x1|0x8|0x10|0x20|0x40: any user-info change or the full-refresh bit from invalidateAll().
    if ((dirtyFlags & 0x79L) != 0) {
      // With a null userInfo the label gets null seat user, null role and mic id 0.
      if (userInfo != null) {
        micSeatUserInfo = userInfo.getMicSeatUserInfo();
        micId = userInfo.getMicId();
        role = userInfo.getRole();
      }
    }
    if ((dirtyFlags & 0x79L) != 0) {
      // The helper receives the null and zero defaults whenever userInfo is null.
      AvatarStates.bindOwnerLabel(this.nameView, micSeatUserInfo, role, micId);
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
      // Replaces all bits with 0x40, which the 0x79 mask covers, so the next pass rebinds the
      // label.
      dirtyFlags = 0x40L;
    }
    super.requestRebind();
  }
}
