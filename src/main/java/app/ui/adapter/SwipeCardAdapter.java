/*
 * Supplies swipe cards for UserInfo items. createView inflates and sizes a card, stores its
 * CardViewHolder as the root view's tag and wires its click handlers. bindView later reads that
 * tag to fill the card for one user. The card layout's tag carries the bound UserInfo to
 * CardClickListener. The holder field keeps only the last card created, and rewind acts on that
 * card alone.
 */
package app.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.swipecard.SwipeCardLayout;
import com.alnera.video.vibe.internal.widget.swipecard.SwipeLayout;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.uikit.common.adapter.OnItemClickListener;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.LinkedList;

import app.image.target.ImageLoader;
import app.upload3.StatusViews;
import app.settings.store.AppSettings;
import app.audio2.ViewTypeChecker;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.audio2.DensityUtils;
import app.audio2.ClickListeners;
import app.mime.Reporter;
import app.coroutine.intrinsics.CommonUtils;
import app.ui.util.ViewUtils;
import app.user.UserManager;
import app.text.AppHelper;
import app.view.util.ScreenMetrics;
import app.storage.AppUtils;

/**
 * Swipe-card adapter that binds a user to a card view and wires the card's click handlers.
 */
public final class SwipeCardAdapter extends SwipeCardLayout.CardAdapter<UserInfo> {

    public final Context context;

    /**
     * Optional. CardClickListener reads it on each card tap, and when it is null a tap only blocks
     * clicks for 600 ms.
     */
    public OnItemClickListener<UserInfo> itemClickListener;

    /** The internal data collection representing visual items in the card list */
    public final LinkedList<UserInfo> items;

    /**
     * Overwritten by every createView call, so it points at the last card created. It is null
     * until the first createView.
     */
    public CardViewHolder holder;

    /**
     * Creates a new adapter for the given context.
     */
    public SwipeCardAdapter(Context context) {
        this(context, new LinkedList<>());
    }

    /**
     * The same list backs the base adapter and {@link #items}.
     */
    private SwipeCardAdapter(Context context, LinkedList<UserInfo> items) {
        super(items);
        this.context = context;
        this.items = items;
    }

    /**
     * Switches a card between two looks based on ViewTypeChecker.canUseUpgrade. When true, the
     * card SVGA is made invisible, the follow icon is shown and the status text is string v2i.
     * When false, the SVGA is shown, the follow icon is hidden and the text is vpv. Called for
     * every non-null item that is bound.
     */
    public static void applyStatusViews(CardViewHolder holder) {
        boolean upgrade = ViewTypeChecker.canUseUpgrade();
        TextView statusView = holder.statusView;
        ImageView followIconView = holder.followIconView;
        SVGAImageView cardSvgaView = holder.cardSvgaView;
        if (upgrade) {
            ViewUtils.makeInvisible(cardSvgaView);
            ViewUtils.show(followIconView);
            statusView.setText(ResourceUtils.getString(R.string.v2i));
        } else {
            ViewUtils.show(cardSvgaView);
            ViewUtils.hide(followIconView);
            statusView.setText(ResourceUtils.getString(R.string.vpv));
        }
    }

    @Override
    public final void bindView(View v1, int i, Object larger) {
        UserInfo info = (UserInfo) larger;
        CardViewHolder holder = null;

        // The holder comes from the tag createView put on the root view. A null view or any other
        // tag leaves the card untouched.
        if (v1 != null) {
            Object tag = v1.getTag();
            if (tag instanceof CardViewHolder) holder = (CardViewHolder) tag;
        }

        if (holder != null) {
            // A null item only hides the card layout. None of the other views change, so they keep
            // the last user's content.
            AppUtils.setVisibleOrInvisible(holder.cardLayout, info != null);
            if (info != null) {
                applyStatusViews(holder);
                int icon = Reporter.isDirection(info.getFollowStatus()) ? R.mipmap.syz : R.mipmap.syu;
                holder.followIconView.setImageResource(icon);
                ImageLoader.loadWithTransforms(
                    this.context,
                    holder.avatarView,
                    info.getAvatarUrl(),
                    24.0f);

                // Age is appended only when positive: nickname Ann with age 25 shows Ann,25, and
                // with age 0 shows Ann.
                String name = info.getAge() > 0
                    ? info.getNickName() + "," + info.getAge()
                    : info.getNickName();
                holder.nameView.setText(name);

                StatusViews.applyStatusLabel(holder.onlineStatusView, info.getUserOnlineStatus());
                holder.onlineStatusView.setText(StatusViews.getStatusText(info.getUserOnlineStatus()));

                // 0 is View.VISIBLE and 8 is View.GONE. Text is set only for a non-empty address,
                // so a hidden address view keeps its old text. getAddressNew must not return null
                // here.
                int vis = info.getAddressNew().length() != 0 ? 0 : 8;
                holder.addressView.setVisibility(vis);
                if (vis == 0) {
                    holder.addressView.setText(info.getAddressNew());
                }

                // CardClickListener reads this tag to know which user was tapped.
                holder.cardLayout.setTag(info);
                // The greeting icon defaults to i56. Outside interviewee mode, greeting status 0
                // or 2 gives i53 and status 1 keeps i56. Any other status gives i53 only when
                // UserManager.getRepurchase is false and the current user is missing or not a
                // repurchase user. Example: status 3, getRepurchase false and a current user with
                // isRepurchase true keeps i56.
                int greet = R.mipmap.i56;
                if (!CommonUtils.isInterviewee()) {
                    Logger.log(
                        AppHelper.removeMarkers("Mat(chW)all*Ada+pte,r"),
                        AppHelper.removeMarkers("upd(ate)Cha*t :") + info.getGreetingStatus()
                    );
                    int greetingStatus = info.getGreetingStatus();
                    if (greetingStatus == 0 || greetingStatus == 2) {
                        greet = R.mipmap.i53;
                    } else if (greetingStatus != 1 && !UserManager.getRepurchase()) {
                        UserInfo ui2 = UserManager.current();
                        if (ui2 == null || !ui2.isRepurchase()) {
                            greet = R.mipmap.i53;
                        }
                    }
                }
                holder.greetingIconView.setImageResource(greet);
                boolean clicked = AppSettings.isClickMatchCall();
                View infoLayout = holder.infoLayout;
                // Only position 0 can show the info layout. It shows only while
                // AppSettings.isClickMatchCall is false and neither isFirstEnterMatch nor
                // canUseUpgrade holds.
                if (i == 0) {
                    if (!clicked) {
                        if (AppSettings.isFirstEnterMatch() || ViewTypeChecker.canUseUpgrade()) {
                            ViewUtils.hide(infoLayout);
                        } else {
                            ViewUtils.show(infoLayout);
                        }

                        // The animator is kept in the info layout's tag, so it is built and
                        // started once per layout; later binds find the tag and skip this. It runs
                        // even when the layout was just hidden above.
                        if (infoLayout.getTag() == null) {
                            // Animates the named float property of the info layout from 0 to 30
                            // and back to 0 over 1000 ms, repeating forever in reverse.
                            ObjectAnimator animator3 = ObjectAnimator.ofFloat(
                                infoLayout,
                                AppHelper.removeMarkers("tra(nsl)ati*onY"),
                                0.0f, 30.0f, 0.0f
                            );

                            animator3.setRepeatMode(ValueAnimator.REVERSE);
                            animator3.setRepeatCount(ValueAnimator.INFINITE);
                            animator3.setInterpolator(new LinearInterpolator());
                            animator3.setDuration(1000L);
                            animator3.start();
                            infoLayout.setTag(animator3);
                        }
                    } else {
                        ViewUtils.hide(infoLayout);
                    }
                } else {
                    // Cards below the top hide the info layout and both badges. The top card never
                    // changes the badges here.
                    ViewUtils.hide(infoLayout);
                    ViewUtils.hide(holder.badgeViewB);
                    ViewUtils.hide(holder.badgeViewA);
                }
                boolean real = info.isReal();
                AppUtils.setVisible(holder.verifiedView, real);
            }
        }
    }

    /**
     * Builds one card. Its width is the screen width less 20 dp and its top margin is 96 dp. Its
     * height is the real display height less the navigation bar, the top margin and 68 dp of
     * bottom space.
     */
    @Override
    public final View createView() {
        Context context = this.context;

        View view = LayoutInflaterHolder.from(context).inflate(R.layout.s91, null);
        ConstraintLayout cardLayout = (ConstraintLayout) view.findViewById(R.id.nca);

        // The cast requires the card layout's parent in s91 to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) cardLayout.getLayoutParams();

        layoutParams.width = ScreenMetrics.screenWidth - DensityUtils.dpToPx(context, 20.0f);
        layoutParams.topMargin = DensityUtils.dpToPx(context, 96.0f);

        // Real metrics include the system bars. The WindowManager comes from the Activity when the
        // context is one, otherwise from a system service lookup. If no display is found, the
        // height stays 0.
        int screenHeight = 0;
        {
            WindowManager windowManager;
            if (context instanceof Activity) {
                windowManager = ((Activity) context).getWindowManager();
            } else {
                windowManager = (WindowManager) context.getSystemService(AppHelper.removeMarkers("win(dow"));
            }

            Display display = (windowManager != null) ? windowManager.getDefaultDisplay() : null;

            if (display != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
                screenHeight = metrics.heightPixels;
            }
        }

        int navHeight = 0;
        Resources resources = context.getResources();
        // Looks up a platform dimension by name. An id of 0 means it was not found, and navHeight
        // then stays 0.
        int resId = resources.getIdentifier(
            AppHelper.removeMarkers("nav(iga)tio*n_b+ar_,hei-ght"),
            AppHelper.removeMarkers("dim(en"),
            AppHelper.removeMarkers("and(roi)d")
        );

        if (resId > 0) {
            navHeight = resources.getDimensionPixelSize(resId);
        }

        int bottomSpace = DensityUtils.dpToPx(context, 68.0f);
        // Example: real height 2400, navigation bar 126, top margin 288 and bottom space 204 px
        // leave 2400 − 126 − 288 − 204 = 1782 px for the card.
        screenHeight = screenHeight - navHeight - layoutParams.topMargin - bottomSpace;

        layoutParams.height = screenHeight;
        cardLayout.setLayoutParams(layoutParams);

        CardViewHolder holder = new CardViewHolder(view);
        // The field and the root tag both hold this holder. bindView finds it through the tag, and
        // rewind through the field.
        this.holder = holder;
        view.setTag(holder);

        // Listeners are made once per card and keep this holder, so they act on whichever user is
        // bound to the card when tapped.
        ClickListeners.setClickListener(holder.followIconView, new FollowToggleAction(holder));

        ConstraintLayout layout = holder.cardLayout;
        // CardClickListener gets the card layout both as the view it throttles and, through the
        // holder, as the source of the UserInfo tag.
        layout.setOnClickListener(new CardClickListener(layout, this, holder));

        ImageView greetingIconView = holder.greetingIconView;
        greetingIconView.setOnClickListener(new AvatarClickListener2(greetingIconView, this, holder));

        ImageView overlayView = holder.overlayView;
        overlayView.setOnClickListener(new ClickDebounceListener(overlayView, this));

        SVGAImageView cardSvgaView = holder.cardSvgaView;
        cardSvgaView.setOnClickListener(new ValdaZoClickListener(cardSvgaView, this, holder));

        LoadStateListener callback = new LoadStateListener(holder);
        SVGAImageView svgaView = holder.svgaView;
        svgaView.setCallback(callback);

        return view;
    }

    public static final class CardViewHolder {
        public final View rootView;
        public final ImageView avatarView;
        public final ImageView followIconView;
        public final TextView statusView;
        public final ImageView greetingIconView;
        public final SVGAImageView svgaView;
        public final ImageView overlayView;
        public final TextView nameView;
        public final SVGAImageView cardSvgaView;
        public final TextView onlineStatusView;
        public final TextView addressView;
        public final ConstraintLayout cardLayout;
        public final LinearLayout infoLayout;
        public final ImageView badgeViewA;
        public final ImageView badgeViewB;
        public final ImageView verifiedView;

        /**
         * Looks up the card's views in the inflated s91 layout.
         */
        public CardViewHolder(View view) {
            this.rootView = view;
            this.avatarView = (ImageView) view.findViewById(R.id.o_b);
            this.followIconView = (ImageView) view.findViewById(R.id.nyx);
            this.statusView = (TextView) view.findViewById(R.id.g6o);
            this.greetingIconView = (ImageView) view.findViewById(R.id.o1b);
            this.svgaView = (SVGAImageView) view.findViewById(R.id.oqn);
            this.overlayView = (ImageView) view.findViewById(R.id.o1q);
            this.nameView = (TextView) view.findViewById(R.id.gsu);
            this.cardSvgaView = (SVGAImageView) view.findViewById(R.id.o_a);
            this.onlineStatusView = (TextView) view.findViewById(R.id.gtc);
            this.addressView = (TextView) view.findViewById(R.id.gsj);
            this.cardLayout = (ConstraintLayout) view.findViewById(R.id.nca);
            this.infoLayout = (LinearLayout) view.findViewById(R.id.o3a);
            this.badgeViewA = (ImageView) view.findViewById(R.id.o4y);
            this.badgeViewB = (ImageView) view.findViewById(R.id.o4z);
            this.verifiedView = (ImageView) view.findViewById(R.id.nu7);
        }
    }

    /**
     * Needs the base adapter's currentItem; without one it shows toast ffx and stops. Otherwise,
     * if the last created card sits in a SwipeLayout, it is animated off screen. A card with any
     * other parent is left alone.
     */
    public final void rewind() {
        if (this.currentItem == null) {
            ToastUtils.showShortToast(this.context.getString(R.string.ffx));
            return;
        }

        CardViewHolder holder = this.holder;
        if (holder.rootView.getParent() instanceof SwipeLayout) {
            View rootView = this.holder.rootView;
            Object parentObj = rootView.getParent();
            SwipeLayout swipeLayout = (SwipeLayout) parentObj;
            swipeLayout.animateOffScreen();
        }
    }
}
