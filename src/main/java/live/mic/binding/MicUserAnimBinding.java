/*
 * Abstract binding for a seat's effect animation that declares the three variable setters an
 * including layout calls and keeps a single AnimEffectView.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

public abstract class MicUserAnimBinding extends ViewDataBinding {
  public final AnimEffectView effectView;

  public LiveMicUserInfo userInfo;

  public MicUserAnimBinding(Object _bindingComponent, View _root, AnimEffectView effectView) {
    // The count of 1 gives one observed local field, slot 0, which the implementation uses for the
    // user info.
    super(_bindingComponent, _root, 1);
    this.effectView = effectView;
  }

  public abstract void setMicState(LiveMicUserAdapter micState);

  public abstract void setUserInfo(LiveMicUserInfo userInfo);

  public abstract void setSeatIndex(Integer seatIndex);
}
