/*
 * Runs one of several unrelated deferred steps, chosen by kind when the instance is built, and
 * casts the untyped target and argument only when run() executes. Most kinds call straight into a
 * platform or library object: binding an SVGA video to its view, handing a surface result to a
 * consumer, or finishing a scheduled job. Three kinds reach private library lambdas through the
 * reflective helpers at the end. Kind 9 feeds a chat marquee, kind 10 resizes a private-room list
 * and kind 11 sends a gem-type change to a web panel. If a kind is paired with objects of other
 * types, the failure is a ClassCastException in run(), not at construction.
 */
package app.call.runtime;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo;
import com.alnera.video.vibe.live.view.VerticalMarqueeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.audience.ChatFragment;
import app.audio2.Logger;
import unnamed.MiscUtils;
import androidx.core.util.Consumer;
import androidx.camera.core.SurfaceRequest;
import app.chat.RoomState;
import app.chat.item.UserProfileData;
import kotlinx.coroutines.channels.ProducerScope;
import app.format.LogFormatter;
import app.game2.GemType;
import app.game2.BsDalraNex;
import app.privateroom2.PrivateRoomFragment3;
import app.crash.CrashLogger;
import com.facebook.appevents.codeless.ViewIndexer;
import app.storage.DimenUtils;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import com.opensource.svgaplayer.SVGADrawable;
import app.text.StringDecoder;
import app.view.util.ScreenMetrics;

import java.util.Collection;
import reflect.ReflectUtils;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AvatarLoader implements Runnable {
    /**
     * Primary object for the step, and its type depends on kind: for example an SVGAVideoEntity in
     * the default branch or a RoomState for kind 9.
     */
    public final Object target;
    /**
     * Second object for the step, such as the SVGAImageView, Surface or ChatFragment the step acts
     * on. Kind 9 dereferences it whenever target is non-null.
     */
    public final Object argument;
    /**
     * Selects the branch of run(). Any value without its own case, including 2 and 8, falls to the
     * SVGA default branch.
     */
    public final int kind;

    /**
     * Stores the three values without checking them, so type mismatches only surface when run() is
     * called.
     */
    public AvatarLoader(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final SVGAVideoEntity svgaVideoEntity = (SVGAVideoEntity) this.target;
                final SVGAImageView imageView = (SVGAImageView) this.argument;
                // Copied before setVideoItem so the entity carries the view's anti-alias setting
                // when the view takes it.
                svgaVideoEntity.setAntiAlias(imageView.getMAntiAlias());
                imageView.setVideoItem(svgaVideoEntity);
                final Drawable drawable = imageView.getDrawable();
                SVGADrawable svgaDrawable;
                // Scale type is applied only when the drawable is an SVGADrawable. Other drawables
                // are left as they are.
                if (drawable instanceof SVGADrawable) {
                    svgaDrawable = (SVGADrawable) drawable;
                } else {
                    svgaDrawable = null;
                }
                if (svgaDrawable != null) {
                    svgaDrawable.scaleType = imageView.getScaleType();
                }
                // Playback starts only when the view's auto-play flag is set; otherwise the item
                // stays loaded but idle.
                if (imageView.getMAutoPlay()) {
                    imageView.startAnimation();
                    return;
                }
                break;
            }
            case 0: {
                final Consumer consumer = (Consumer) this.target;
                final Surface surface = (Surface) this.argument;
                // Reports the surface back to the consumer as a SurfaceRequest.Result carrying
                // code 3.
                consumer.accept(SurfaceRequest.Result.of(3, surface));
                return;
            }
            case 1: {
                final AndroidComposeViewAccessibilityDelegateCompat holder = (AndroidComposeViewAccessibilityDelegateCompat) this.target;
                translateVirtualViews(holder, (LongSparseArray) this.argument);
                return;
            }
            case 3: {
                final ViewIndexer runner = (ViewIndexer) this.target;
                final TimerTask timerTask = (TimerTask) this.argument;
                // facebook-core's ViewIndexer.schedule step: under the crash shield, replaces any
                // running indexing timer with one that runs the task every second (first run at
                // once), clearing the last digest first; failures are logged under its TAG.
                scheduleIndexing(runner, timerTask);
                return;
            }
            case 4: {
                final JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                final JobParameters jobParameters = (JobParameters) this.argument;
                // Tells the system the job is done; false asks for no reschedule.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 5: {
                final RemovalListener removalListener = (RemovalListener) this.target;
                final RemovalNotification removalNotification = (RemovalNotification) this.argument;
                // Runs the wrapped listener's removal on whatever thread executes this Runnable.
                asynchronousRemoval(removalListener, removalNotification);
                return;
            }
            case 6: {
                FirebaseMessaging.zq((FirebaseMessaging) this.target, (TaskCompletionSource) this.argument);
                return;
            }
            case 7: {
                RemoteConfigKt$configUpdates$1$registration$1.iZ((ProducerScope) this.target, (ConfigUpdate) this.argument);
                return;
            }
            // Kind 8, a Gaze issue report that no built AvatarLoader takes (DeferredTask2 reports its
            // type 8 itself), stands in the kept-out AvatarLoaderInternals.java.
            case 9: {
                final RoomState batch = (RoomState) this.target;
                final ChatFragment audiencePanel = (ChatFragment) this.argument;
                final int stable = ChatFragment.$stable;
                // A null RoomState makes this step a no-op, and the ChatFragment is not touched.
                if (batch != null) {
                    // Titles start as the admins list and are kept when at least one entry is
                    // non-empty. For example, ["", "Host"] is kept, while ["", ""] or null is
                    // replaced by the single-name list below. Each entry is cast to String.
                    List titles = batch.admins;
                    boolean hasText = false;
                    if (titles != null) {
                        for (final Object title : titles) {
                            if (((String) title).length() > 0) {
                                hasText = true;
                                break;
                            }
                        }
                    }
                    // Fall back to the sender's nickname when no title has text.
                    if (!hasText) {
                        final String[] names = new String[1];
                        final UserProfileData profile = batch.sessionState;
                        NimChatUserInfo userInfo;
                        String nickName;
                        // Any link of the profile, userInfo and nickname chain may be null, and
                        // any null falls back to a decoded default string.
                        if (profile == null || (userInfo = profile.userInfo) == null || (nickName = userInfo.getNickName()) == null) {
                            nickName = StringDecoder.decode("");
                        }
                        names[0] = nickName;
                        titles = StringDecoder.asList(names);
                    }
                    final VerticalMarqueeView marqueeView = audiencePanel.getMarqueeView();
                    // Without a marquee view, the gathered titles, tags and sender are dropped.
                    if (marqueeView != null) {
                        final List<String> messages = batch.tags;
                        final UserProfileData profile = batch.sessionState;
                        NimChatUserInfo sender = null;
                        if (profile != null) {
                            sender = profile.userInfo;
                        }
                        // Titles, tags and sender are appended to the view's lists on every call,
                        // so repeated runs accumulate entries rather than replacing them.
                        marqueeView.unusedList1.addAll((Collection) titles);
                        marqueeView.unusedList2.addAll((Collection) messages);
                        if (sender != null) {
                            marqueeView.unusedList3.add(sender);
                        }
                        final AtomicBoolean started = marqueeView.atomicFlag;
                        // The flag starts the animator only for the first batch after it is
                        // cleared; later batches only add to the lists.
                        if (!started.get()) {
                            started.set(true);
                            final ValueAnimator animator = marqueeView.animator;
                            if (animator != null) {
                                animator.start();
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                final View container = (FrameLayout) this.target;
                final PrivateRoomFragment3 panel = (PrivateRoomFragment3) this.argument;
                final int stable = PrivateRoomFragment3.$stable;
                // getLocationOnScreen fills x, then y, of the container's top-left corner.
                final int[] location = {0, 0};
                container.getLocationOnScreen(location);
                // A position of exactly (0, 0) is taken as not yet placed on screen, so the height
                // is left alone.
                if (location[0] > 0 || location[1] > 0) {
                    // Space left below the container, minus a 40dp margin.
                    final int offset = ScreenMetrics.screenHeight - location[1] - container.getMeasuredHeight() - (int) DimenUtils.dpToPx(40);
                    final ConstraintSet constraintSet = panel.constraintSet;
                    // Only the stored ConstraintSet is edited, and applyTo pushes it onto the root
                    // layout so the new height takes effect.
                    constraintSet.getConstraint(R.id.oxc).layout.mHeight = offset;
                    constraintSet.applyTo(panel.rootLayout);
                    final Logger logger = Logger.INSTANCE;
                    // Logs the applied offset under the panel's second log tag.
                    final String message = LogFormatter.appendInt("upd(ate)Cha*tLi+stH,eig-ht .hei/ght0=", new StringBuilder(), offset);
                    logger.d(panel.logTag2, message);
                }
                return;
            }
            case 11: {
                final BsDalraNex webPanel = (BsDalraNex) this.target;
                final GemType option = (GemType) this.argument;
                // The script is assembled from decoded fragments, the panel's user id and the gem
                // type's value, then closed with "}}". It is loaded as a URL into the panel's
                // WebView.
                final String script = MiscUtils.appendAndBuild("}}",
                        new StringBuilder().append(StringDecoder.decode("jav(asc)rip*t:{+typ,e:2-010.,pa/ram0s:{1app2Id:"))
                        .append(webPanel.userId).append(StringDecoder.decode(",co(inT)ype*:")).append(option.getValue()));
                webPanel.webView.loadUrl(script);
                final Logger logger = Logger.INSTANCE;
                final String message = StringDecoder.decode("swi(tch)Gem*sTy+pe");
                logger.d(webPanel.tag, message);
                return;
            }
        }
    }

    /**
     * The library keeps this step in ViewIndexer's private schedule$lambda-0 (its one
     * (ViewIndexer, TimerTask) lambda; it writes the private indexingTimer/previousDigest), so it
     * is reached by reflection; javap -c of facebook-core 16.3.0 shows the steps this case wrote
     * out. What it throws is rethrown as is.
     */
    private static void scheduleIndexing(ViewIndexer indexer, TimerTask task) {
        ReflectUtils.invokeDeclared(ViewIndexer.class, "schedule$lambda-0", new Class<?>[] {ViewIndexer.class, TimerTask.class}, null, indexer, task);
    }

    /**
     * Compose UI's view-translation step that onVirtualViewTranslationResponses posts to the main
     * thread (the delegate applies the translation responses to its semantics nodes). The library
     * keeps it in ViewTranslationHelperMethodsS's private onVirtualViewTranslationResponses$lambda$1,
     * the one (delegate, LongSparseArray) lambda of ui-android 1.6.5, so it is reached by
     * reflection; what it throws is rethrown as is.
     */
    private static void translateVirtualViews(AndroidComposeViewAccessibilityDelegateCompat delegate, LongSparseArray responses) {
        Class<?> helper;
        try {
            // The helper is a nested class, so it is looked up by its binary name. If it is
            // absent, the ClassNotFoundException is wrapped in an unchecked IllegalStateException.
            helper = Class.forName("androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat$ViewTranslationHelperMethodsS");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ReflectUtils.invokeDeclared(helper, "onVirtualViewTranslationResponses$lambda$1", new Class<?>[] {AndroidComposeViewAccessibilityDelegateCompat.class, LongSparseArray.class}, null, delegate, responses);
    }

    /**
     * The removal Guava's RemovalListeners.asynchronous hands its executor: the wrapped listener's
     * onRemoval(notification). The library keeps it in the private lambda$asynchronous$0, its one
     * (RemovalListener, RemovalNotification) lambda, so it is reached by reflection; what it throws
     * is rethrown as is.
     */
    private static void asynchronousRemoval(RemovalListener listener, RemovalNotification notification) {
        ReflectUtils.invokeDeclared(RemovalListeners.class, "lambda$asynchronous$0", new Class<?>[] {RemovalListener.class, RemovalNotification.class}, null, listener, notification);
    }
}
