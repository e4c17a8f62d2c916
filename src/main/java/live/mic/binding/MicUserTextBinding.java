/*
 * Abstract binding for a seat's name text that keeps one TextView and declares the three variable
 * setters the including card calls.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;

public abstract class MicUserTextBinding extends ViewDataBinding {
  public final TextView nameView;

  public LiveMicUserInfo userInfo;

  public MicUserTextBinding(Object _bindingComponent, View _root, TextView nameView) {
    // One observed local field, which the implementation uses for the user info.
    super(_bindingComponent, _root, 1);
    this.nameView = nameView;
  }

  public abstract void setMicState(LiveMicUserAdapter micState);

  public abstract void setUserInfo(LiveMicUserInfo userInfo);

  public abstract void setSeatIndex(Integer seatIndex);
}
