/*
 * Abstract data binding for one mic seat layout that holds its root constraint layout, avatar,
 * Lottie animation and effect views, plus two included bindings. The constructor only stores the
 * views it is given, and the count of 3 passed to ViewDataBinding sizes the table of observed
 * local fields that a concrete subclass registers.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

public abstract class MicSeatLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AvatarImageView avatarView;

  /**
   * Included bindings share the parent's lifecycle only if a subclass forwards it; nothing here
   * does that.
   */
  public final LiveMicImageBinding seatLayout;

  public final LottieAnimationView animationView;

  public final AnimEffectView effectView;

  public final LiveMicTextBinding infoBlock;

  /**
   * userInfo, seatIndex and micState are plain public fields with no setters in this class, so
   * assigning them directly does not set dirty bits or schedule a rebind.
   */
  public LiveMicUserInfo userInfo;

  public Integer seatIndex;

  public LiveMicUserAdapter micState;

  public MicSeatLayoutBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, AvatarImageView avatarView, LiveMicImageBinding seatLayout,
      LottieAnimationView animationView, AnimEffectView effectView, LiveMicTextBinding infoBlock) {
    super(_bindingComponent, _root, 3);
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.seatLayout = seatLayout;
    this.animationView = animationView;
    this.effectView = effectView;
    this.infoBlock = infoBlock;
  }
}
