/*
 * Shows a rounded floating video panel backed by a shared player, with a lazily inflated loading
 * spinner, an optional SVGA animation and label, a play button, a free-card icon, a mask, and
 * close and expand controls. On attach it shows the spinner, registers its player listener with
 * the holder and the shared player state, and attaches the holder. On detach and in releasePlayer
 * it unregisters that listener, hands the player view back to the shared state and clears every
 * pending handler message. scheduleUpdate debounces a deferred update task on the main thread, and
 * the spinner keeps its position across detach and reattach through savedPlayTime.
 */
package com.alnera.video.vibe.internal.widget.customlayout;

import app.norlalio.RoundOutlineProvider;
import app.norlalio.IndexCallback;
import app.norlalio.FloatViewCloseHandler;
import app.norlalio.StringCallback;
import app.norlalio.FloatViewExpandHandler;
import app.norlalio.CategoryComparator;
import app.norlalio.ComparatorWrapper;
import app.norlalio.NorlaLioListener;
import app.norlalio.ClickDelayListener;

import app.ui.util.ViewUtils;

import app.audio2.Logger;
import app.audio2.ClickListeners;

import app.player2.PlayerListener;

import app.chatroom3.VideoPlayerHolder;

import app.lobby.StyleableAttrs;

import app.storage.AppUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;
import com.opensource.svgaplayer.SVGAImageView;

import app.text.AppHelper;

import app.splash2.DeferredAction;

import java.util.concurrent.ConcurrentSkipListSet;

public final class FloatVideoView extends FrameLayoutWrapper {
    public static final int DEFAULT_FLAGS;
    public final ImageView playButton;
    /**
     * Gates showContent, which changes nothing while this is false.
     */
    public boolean contentVisible;
    public SVGAImageView svgaView;
    public TextView svgaText;
    public final ImageView maskView;
    /**
     * Fixed by the styled attribute at index 1; when false, the SVGA view and label are never
     * looked up and stay null.
     */
    public final boolean svgaEnabled;
    public VideoPlayerHolder playerHolder;
    /**
     * Runs updateTask on the main thread; releasePlayer and onDetachedFromWindow clear all of its
     * messages.
     */
    public final Handler mainHandler;
    public String type;
    public ObjectAnimator spinAnimator;
    /**
     * Spinner position in milliseconds, saved on detach and applied after the spinner restarts; it
     * starts at 0.
     */
    public long savedPlayTime;
    public final ImageView freeCardIcon;
    public final StyledPlayerView playerView;
    public boolean shouldShow;
    public final FrameLayout playerContainer;
    public View loadingLayout;
    public ViewStub loadingStub;
    public ImageView loadingView;
    public ImageView loadingIcon;
    /**
     * True from detach until the next attach, and callers can also set it.
     */
    public boolean paused;
    public IndexCallback childClickListener;
    public final NorlaLioListener playerListener;
    /**
     * A sorted, thread-safe set ordered by the wrapped comparator, so listeners that compare equal
     * are kept only once.
     */
    public final ConcurrentSkipListSet<StringCallback> listeners;
    public boolean ready;
    public String scrollMode;
    public boolean hasPendingUpdate;
    public boolean skipDelay;
    public final DeferredAction updateTask;

    static {
        DEFAULT_FLAGS = 0;
    }

    public final boolean getMIsPaused() {
        return this.paused;
    }

    public final void setMIsPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean getShouldShow() {
        return this.shouldShow;
    }

    public final void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    // Reposts the update task; it runs at once when skipDelay is set.
    public final void scheduleUpdate() {
        // Removing the task first keeps at most one update pending, so repeated calls within 600
        // ms push the run back instead of stacking.
        this.mainHandler.removeCallbacks(this.updateTask);
        this.mainHandler.postDelayed(this.updateTask, this.skipDelay ? 0L : 600L);
    }

    public final void releasePlayer(boolean releaseResources) {
        // The holder's view is handed back to the shared state, its listener is removed there and
        // cleared, and the player is detached from the view, all before the optional destroy.
        VideoPlayerHolder holder = this.playerHolder;
        if (holder != null) {
            Logger.INSTANCE.debug(AppHelper.removeMarkers("dq-(Liv)ePl*ayM+ana,ger"),
                    AppHelper.removeMarkers("onD(est)roy"));
            StyledPlayerView view = holder.getPlayerView();
            if (view != null) {
                VideoPlayerHolder.Companion.getSharedPlayerState().updateView(view, true);
            }

            PlayerListener listener = holder.getListener();
            VideoPlayerHolder.Companion.getSharedPlayerState().removeListener(listener);
            holder.setListener(null);
            StyledPlayerView attachedView = holder.getPlayerView();
            if (attachedView != null) {
                attachedView.setPlayer(null);
            }
        }

        // Drops every pending message, including a scheduled update.
        this.mainHandler.removeCallbacksAndMessages(null);
        // Destroy runs only while a holder is still set, so it has to come before playerHolder is
        // cleared. A second call only clears messages.
        if (releaseResources && this.playerHolder != null) {
            VideoPlayerHolder.Companion.getSharedPlayerState().destroy(true);
        }

        this.playerHolder = null;
    }

    public final void showContent() {
        // Shows and starts the SVGA view and label and makes the play button and free-card icon
        // invisible.
        if (this.contentVisible) {
            SVGAImageView svga = this.svgaView;
            if (svga != null) {
                ViewUtils.show(svga);
            }

            SVGAImageView animView = this.svgaView;
            if (animView != null) {
                animView.startAnimation();
            }

            TextView label = this.svgaText;
            if (label != null) {
                ViewUtils.show(label);
            }

            ImageView button = this.playButton;
            if (button != null) {
                ViewUtils.makeInvisible(button);
            }

            ImageView freeIcon = this.freeCardIcon;
            if (freeIcon != null) {
                ViewUtils.makeInvisible(freeIcon);
            }
        }

    }

    /**
     * Reverses showContent for the SVGA view and label and shows the play button again; the
     * free-card icon is left as it is.
     */
    public final void hideContent() {
        SVGAImageView svga = this.svgaView;
        if (svga != null) {
            ViewUtils.hide(svga);
        }

        SVGAImageView animView = this.svgaView;
        if (animView != null) {
            animView.Fv();
        }

        TextView label = this.svgaText;
        if (label != null) {
            ViewUtils.hide(label);
        }

        ImageView button = this.playButton;
        if (button != null) {
            ViewUtils.show(button);
        }

    }

    // Inflates the loading stub on first use, otherwise shows it again, and starts the spinner.
    public final void showLoading() {
        ViewStub stub = this.loadingStub;
        // Returns when the stub already reports visible, so the spinner is not restarted.
        if (stub != null && stub.getVisibility() == View.VISIBLE) {
            return;
        }

        // Visible SVGA content of either kind triggers hideContent, which also shows the play
        // button again.
        SVGAImageView svga = this.svgaView;
        if (svga != null && svga.getVisibility() == View.VISIBLE) {
            this.hideContent();
        } else {
            TextView label = this.svgaText;
            if (label != null && label.getVisibility() == View.VISIBLE) {
                this.hideContent();
            }
        }

        // On the first call the stub is found and inflated once, and the spinner and icon views
        // are looked up in the inflated layout. If the stub is missing, all three stay null. Later
        // calls only show the stub again.
        if (stub == null) {
            ViewStub newStub = (ViewStub)this.findViewById(R.id.gn8);
            this.loadingStub = newStub;
            View inflated = null;
            if (newStub != null) {
                inflated = newStub.inflate();
            }

            this.loadingLayout = inflated;
            this.loadingView = inflated != null ? (ImageView)inflated.findViewById(R.id.nxt) : null;
            View layout = this.loadingLayout;
            this.loadingIcon = layout != null ? (ImageView)layout.findViewById(R.id.nip) : null;
        } else {
            ViewUtils.show(stub);
        }

        // The spinner is started on every call that gets past the early return.
        this.setLoadingAnimation(this.loadingView);
    }

    /**
     * Hides the loading stub shown by showLoading and stops its spinner; the next showLoading shows
     * the stub again and restarts the spinner.
     */
    public final void hideLoading() {
        ViewStub stub = this.loadingStub;
        if (stub != null) {
            ViewUtils.hide(stub);
        }

        // Cancelling does not store the position, so the next start resumes from the savedPlayTime
        // of the last detach, not from here.
        ValueAnimator animator = this.spinAnimator;
        if (animator != null) {
            animator.cancel();
        }

    }

    private final void setLoadingAnimation(ImageView loadingView) {
        // The animator is built only once: values 0 to 360 over 800 ms on the property named by
        // the string, linear, and repeating forever (-1 is ValueAnimator.INFINITE). Its target is
        // whatever loadingView was on that first call.
        if (this.spinAnimator == null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, AppHelper.removeMarkers("rot(ati)on"), new float[]{0.0F, 360.0F});
            this.spinAnimator = animator;
            if (animator != null) {
                animator.setDuration(800L);
            }

            ValueAnimator interpolated = this.spinAnimator;
            if (interpolated != null) {
                interpolated.setInterpolator(new LinearInterpolator());
            }

            ValueAnimator repeated = this.spinAnimator;
            if (repeated != null) {
                repeated.setRepeatCount(-1);
            }
        }

        ValueAnimator started = this.spinAnimator;
        if (started != null) {
            started.start();
        }

        // Seeking after start resumes from the saved position; with savedPlayTime 300 the spinner
        // begins 300 ms into its 800 ms cycle.
        ValueAnimator resumed = this.spinAnimator;
        if (resumed != null) {
            resumed.setCurrentPlayTime(this.savedPlayTime);
        }

    }

    public final String getPlayUrl() {
        // Reads the URL from the shared player state, not from this view.
        return VideoPlayerHolder.Companion.getSharedPlayerState().getCurrentUrl();
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared here and set again in onDetachedFromWindow.
        this.paused = false;
        Logger.INSTANCE.debug(AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew"),
                AppHelper.removeMarkers("onA(tta)che*dTo+Win,dow"));
        this.showLoading();
        VideoPlayerHolder holder = this.playerHolder;
        if (holder != null) {
            // The same listener is added to the holder and to the shared state, matching the
            // removals on detach, and the holder is attached only after both.
            holder.setListener(this.playerListener);
            VideoPlayerHolder.Companion.getSharedPlayerState().addListener(this.playerListener);
        }

        VideoPlayerHolder attachedHolder = this.playerHolder;
        if (attachedHolder != null) {
            attachedHolder.attach();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.INSTANCE.debug(AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew"),
                AppHelper.removeMarkers("onD(eta)che*dFr+omW,ind-ow"));
        this.paused = true;
        // Cancels a pending updateTask so it cannot run while the view is detached.
        this.mainHandler.removeCallbacksAndMessages(null);
        VideoPlayerHolder holder = this.playerHolder;
        if (holder != null) {
            VideoPlayerHolder.Companion.getSharedPlayerState().removeListener(this.playerListener);
            holder.setListener(null);
        }

        VideoPlayerHolder detachedHolder = this.playerHolder;
        if (detachedHolder != null) {
            StyledPlayerView view = detachedHolder.getPlayerView();
            if (view != null) {
                // Gives the player view back to the shared state, as releasePlayer does.
                VideoPlayerHolder.Companion.getSharedPlayerState().updateView(view, true);
            }
        }

        // Keep the spinner position so it resumes from there on the next attach.
        ValueAnimator animator = this.spinAnimator;
        if (animator != null) {
            // Keeps the spinner position for the next setLoadingAnimation call.
            this.savedPlayTime = animator.getCurrentPlayTime();
            animator.cancel();
        }

    }

    public final void setMaskVisible(boolean visible) {
        View mask = this.maskView;
        if (mask != null) {
            mask.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setFreeCard(boolean isFree) {
        ImageView free = this.freeCardIcon;
        if (free != null) {
            // The icon shows only for a free card while the play button is visible. If showContent
            // has already made the button invisible, the icon stays hidden.
            boolean show = isFree && this.playButton != null &&
                    this.playButton.getVisibility() == View.VISIBLE;
            AppUtils.setVisible(free, show);
        }
    }

    public final void setChildClickListener(IndexCallback listener) {
        this.childClickListener = listener;
    }

    public FloatVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, -1);

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.type = AppHelper.removeMarkers("");
        // Starts true; the shown code never changes it.
        this.ready = true;
        boolean closeVisible = false;
        this.listeners = new ConcurrentSkipListSet<>(
                new ComparatorWrapper(CategoryComparator.INSTANCE, 0)
        );
        this.playerListener = new NorlaLioListener(this);
        this.scrollMode = AppHelper.removeMarkers("");
        // Created here, but posted only through scheduleUpdate.
        this.updateTask = new DeferredAction(this, 6);

        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = null;
        if (theme != null) {
            typedArray = theme.obtainStyledAttributes(attrs, StyleableAttrs.floatVideoView, -1, 0);
        }

        if (typedArray != null) {
            // Index 0 is read and its value discarded; index 1 enables SVGA and index 2 shows the
            // close button, each defaulting to false.
            typedArray.getBoolean(0, false);
        }

        boolean svgaEnabled = typedArray != null && typedArray.getBoolean(1, false);
        this.svgaEnabled = svgaEnabled;
        if (typedArray != null && typedArray.getBoolean(2, false)) {
            closeVisible = true;
        }

        // Inflation has to come before the lookups below, and the TypedArray is recycled only
        // after every attribute has been read.
        LayoutInflaterHolder.from(context).inflate(R.layout.s17, this);
        if (typedArray != null) {
            typedArray.recycle();
        }

        if (svgaEnabled) {
            // These are looked up only when SVGA is enabled, which is why every use of these
            // fields is null-checked.
            this.svgaView = (SVGAImageView)this.findViewById(R.id.oqz);
            this.svgaText = (TextView)this.findViewById(R.id.gcy);
        }

        this.playButton = (ImageView)this.findViewById(R.id.o_a);
        this.playerView = (StyledPlayerView)this.findViewById(R.id.nsn);
        this.playerContainer = (FrameLayout)this.findViewById(R.id.odr);
        View closeButton = this.findViewById(R.id.gia);
        // A close click goes to FloatViewCloseHandler, and the button stays hidden unless the
        // style asked for it.
        ClickListeners.setClickListener(closeButton, new FloatViewCloseHandler(this));
        AppUtils.setVisible(closeButton, closeVisible);
        ImageView button = this.playButton;
        if (button != null) {
            // The play button's listener is given both the button and this view.
            button.setOnClickListener(new ClickDelayListener(button, this));
        }

        // Clicks on this child go to FloatViewExpandHandler.
        ClickListeners.setClickListener(
                this.findViewById(R.id.gxr),
                new FloatViewExpandHandler(this)
        );
        this.freeCardIcon = (ImageView)this.findViewById(R.id.o4_);
        this.maskView = (ImageView)this.findViewById(R.id.nyz);

        // Clips the view to a rounded outline of 9 dp converted to pixels; the negated test also
        // skips a NaN radius.
        float cornerRadius = AppUtils.dpToPx(9f);
        if (!(cornerRadius <= 0f)) {
            setOutlineProvider(new RoundOutlineProvider(cornerRadius));
            setClipToOutline(true);
        }
    }
}
