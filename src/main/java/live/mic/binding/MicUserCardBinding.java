/*
 * Abstract binding for a mic seat card that holds the card's root, Lottie animation and three text
 * views, plus three included seat bindings. Two constructors accept different included binding
 * types and each picks avatarView or countView out of one of its included bindings instead of
 * taking it directly.
 */
package live.mic.binding;

import app.adapter.LiveMicUserAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;
import com.alnera.video.vibe.live.data.LiveMicUserInfo;

/**
 * Card for one mic seat. The three seat slots are typed ViewDataBinding so that each constructor can store
 * different seat binding types.
 */
public abstract class MicUserCardBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AvatarImageView avatarView;

  public final ViewDataBinding leftSeat;

  public final ViewDataBinding rightSeat;

  public final LottieAnimationView animationView;

  public final ViewDataBinding centerSeat;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView countView;

  /**
   * Plain public fields; a subclass's setters keep them current and schedule rebinds.
   */
  public LiveMicUserInfo userInfo;

  public Integer seatIndex;

  public LiveMicUserAdapter micState;

  public MicUserCardBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      LiveMicAvatarBinding leftSeat, LiveMicItemBinding rightSeat, LottieAnimationView animationView,
      MicUserAnimBinding centerSeat, TextView titleView, TextView subtitleView,
      TextView countView) {
    // Four observed local fields: slot 0 for the user info and slots 1 to 3 for included bindings
    // in the implementation.
    super(_bindingComponent, _root, 4);
    this.rootLayout = rootLayout;
    this.leftSeat = leftSeat;
    this.rightSeat = rightSeat;
    this.animationView = animationView;
    this.centerSeat = centerSeat;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
    // avatarView is the left seat's own avatarView, so both names point to the same view object.
    this.avatarView = leftSeat.avatarView;
  }

  public MicUserCardBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      AvatarImageView avatarView, MicUserImageBinding leftSeat, LottieAnimationView animationView,
      MicUserAnimEffectBinding rightSeat, TextView titleView, TextView subtitleView,
      MicUserTextBinding centerSeat) {
    // This form takes an image binding on the left, an animation effect binding on the right and a
    // text binding in the center.
    super(_bindingComponent, _root, 4);
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.leftSeat = leftSeat;
    this.animationView = animationView;
    this.rightSeat = rightSeat;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.centerSeat = centerSeat;
    // countView is the center text binding's nameView, so writing either changes the same
    // TextView.
    this.countView = centerSeat.nameView;
  }
}
