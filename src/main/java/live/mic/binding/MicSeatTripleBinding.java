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
 * Seat binding with its own avatar, voice animation and two text views, and three included seat
 * bindings (left, right, centre). The subclass keeps the three seat variables and passes them on to
 * the included seats. Four local fields are observed: the centre seat, the user info, the left seat
 * and the right seat.
 */
public abstract class MicSeatTripleBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AvatarImageView avatarView;

  public final MicUserImageBinding leftSeat;

  public final LottieAnimationView animationView;

  public final MicUserAnimEffectBinding rightSeat;

  public final TextView titleView;

  public final TextView subtitleView;

  public final MicUserTextBinding centerSeat;

  /**
   * The three seat variables, kept in sync by the subclass.
   */
  public LiveMicUserInfo userInfo;

  public Integer seatIndex;

  public LiveMicUserAdapter micState;

  public MicSeatTripleBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      AvatarImageView avatarView, MicUserImageBinding leftSeat, LottieAnimationView animationView,
      MicUserAnimEffectBinding rightSeat, TextView titleView, TextView subtitleView,
      MicUserTextBinding centerSeat) {
    super(_bindingComponent, _root, 4);
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.leftSeat = leftSeat;
    this.animationView = animationView;
    this.rightSeat = rightSeat;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.centerSeat = centerSeat;
  }
}
