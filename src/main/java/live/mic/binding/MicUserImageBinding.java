/*
 * Abstract binding for a seat's image that holds one ImageView and declares the user-info,
 * mic-state and seat-index setters an including card calls.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;

public abstract class MicUserImageBinding extends ViewDataBinding {
  public final ImageView avatarImageView;

  public LiveMicUserInfo userInfo;

  public MicUserImageBinding(Object _bindingComponent, View _root, ImageView avatarImageView) {
    // The count of 1 reserves one observed local field for a subclass.
    super(_bindingComponent, _root, 1);
    this.avatarImageView = avatarImageView;
  }

  public abstract void setMicState(LiveMicUserAdapter micState);

  public abstract void setUserInfo(LiveMicUserInfo userInfo);

  public abstract void setSeatIndex(Integer seatIndex);
}
