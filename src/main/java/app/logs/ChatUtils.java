/*
 * Gathers unrelated static helpers used around the chat and live-room code, plus an
 * IMsgViewHolderFactory that hands view-holder lookup to MsgViewHolderFactory. Three accessors
 * lazily create process-wide singletons with double-checked locking, one of them wrapping a
 * main-thread Handler. A group of range methods packs two non-negative ints into one long, start
 * high and end low, and reads or clamps them back, so a range moves as a single primitive. Other
 * helpers read string resources, stored tab flags and parallel resource arrays, report tracking
 * events with one added fixed field, and leave a live-room session by clearing reporter state and
 * posting an event.
 */
package app.logs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.chatroom3.LiveRoomReporter;
import app.detect.EventTracker;
import app.eventbus.EventBus;
import app.live.model.EnterRoomEventInfo;
import ui.liveroom.LiveRoomActivity;
import app.model3.TaggedValue;
import app.storage.KvStore;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.UserManager;

import com.alnera.video.vibe.R;
import com.netease.nim.uikit.business.session.viewholder.IMsgViewHolderFactory;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import dispatch.DefaultInstance;
import dispatch.HandlerWrapper;
import dispatch.HandlerWrapperHolder;
import dispatch.SharedInstance;


import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Instances serve only as the message view-holder factory; every other member is static.
 */
public class ChatUtils implements IMsgViewHolderFactory {
    public static int count = 0;

    /**
     * Declared volatile, so a write from one thread is visible to readers on other threads without
     * locking.
     */
    public static volatile boolean initialized = false;

    public static int mode = 0;

    /**
     * Lazily builds one HandlerWrapper around a Handler bound to the main looper, so work posted
     * through it runs on the UI thread. The first null check skips the lock once the instance
     * exists; the second, inside the lock, stops two racing callers from both creating one.
     */
    public static HandlerWrapper getHandler() {
        if (HandlerWrapperHolder.instance != null) {
            return HandlerWrapperHolder.instance;
        }
        synchronized (HandlerWrapperHolder.class) {
            if (HandlerWrapperHolder.instance == null) {
                HandlerWrapperHolder.instance = new HandlerWrapper(new Handler(Looper.getMainLooper()));
            }
        }
        return HandlerWrapperHolder.instance;
    }

    /**
     * Maps option index 0 to 7 to a fixed string resource and returns an empty string for any
     * other index, negatives included.
     */
    public static final String getOptionLabel(int index, Composer composer) {
        // The configuration value is discarded; reading it makes the calling composition depend on
        // configuration, so the label is read again when it changes, such as on a locale switch.
        composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalConfiguration());
        Context context = (Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext());
        Resources resources = context.getResources();
        return index == 0 ? resources.getString(R.string.ffs) : index == 1 ? resources.getString(R.string.irs) : index == 2 ? resources.getString(R.string.irt) : index == 3 ? resources.getString(R.string.iu5) : index == 4 ? resources.getString(R.string.f24) : index == 5 ? resources.getString(R.string.fit) : index == 6 ? resources.getString(R.string.fis) : index == 7 ? resources.getString(R.string.fbz) : "";
    }

    /**
     * Sends an action with the caller's key/value pairs plus one fixed extra field.
     */
    public static void reportEvent(String action, Pair... extras) {

        Map<String, String> map = MapsKt.mapOf(extras);

        // The fixed field is put after the caller's pairs, so it replaces any pair with the same
        // key; among duplicate keys in the pairs, the last one wins.
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.putAll(map);
        linkedHashMap.put(AppHelper.removeMarkers("cmv(er"), AppHelper.removeMarkers("1.1(.3"));
        EventTracker.reportAction(action, linkedHashMap);
    }

    /**
     * Spins the image half a turn, from 180 to 360 degrees, about its centre over 350 ms. The
     * pivot uses the current size, so a view not yet laid out has width and height 0 and turns
     * about its top-left corner; a 48x48 view turns about (24, 24).
     */
    public static void rotateView(ImageView imageView) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        float pivotX = width / 2.0f;
        float pivotY = height / 2.0f;
        Animation rotateAnimation = new RotateAnimation(180.0f, 360.0f, pivotX, pivotY);
        rotateAnimation.setDuration(350L);
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Leaves the live-room session: reporter extra data is cleared first, the current fragment is
     * removed only for a non-admin inside a LiveRoomActivity, and the exit event is posted in
     * every case.
     */
    public static final void exitSession(Activity activity, EnterRoomEventInfo eventInfo, boolean isGameAdmin) {

        LiveRoomReporter.INSTANCE.getClass();
        LiveRoomReporter.extra = null;

        if (!isGameAdmin) {
            // Any other activity type, and null, skips the fragment removal.
            LiveRoomActivity liveRoomActivity = activity instanceof LiveRoomActivity ? (LiveRoomActivity) activity : null;

            if (liveRoomActivity != null) {
                liveRoomActivity.removeCurrentFragment();
            }
        }

        TaggedValue taggedValue = new TaggedValue(4121, eventInfo);
        EventBus eventBus = EventBus.instance;
        EventBus.post(taggedValue);
    }

    /**
     * Packs a non-negative start into the high 32 bits and end into the low 32 bits. Example:
     * packRange(3, 7) is 3 << 32 | 7 = 12884901895, and start and end read back 3 and 7.
     */
    public static final long packRange(int start, int end) {
        if (start < 0 || end < 0) {
            app.util.checks.Checks.throwIllegalArgument("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
        }
        // The mask stops end from sign-extending into the high half when it is widened to long.
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }

    /**
     * The start half of a range packed by {@link #packRange}: the high 32 bits. Worked out from
     * AppUtils.computeSelectionRange (app.fileutil), which reads ranges packed here back through
     * start/end/length.
     */
    public static final int start(long range) {
        return (int) (range >> 32);
    }

    /** The end half of a range packed by {@link #packRange}: the low 32 bits. */
    public static final int end(long range) {
        return (int) (range & 0xFFFFFFFFL);
    }

    /** How many positions the packed range spans, whichever half is larger. */
    public static final int length(long range) {
        // Example: a reversed range packed as (7, 3) gives |3 - 7| = 4.
        return Math.abs(end(range) - start(range));
    }

    /**
     * Clamps each half of a packed range into [0, length] on its own and keeps their order, so a
     * reversed range stays reversed. Example: length 5 and range (3, 9) give (3, 5); a range
     * already inside is returned as is without repacking.
     */
    public static final long clampRange(int length, long range) {
        int start = (int) (range >> 32);
        int clampedStart = start;
        if (clampedStart < 0) {
            clampedStart = 0;
        }
        if (clampedStart > length) {
            clampedStart = length;
        }
        int end = (int) (4294967295L & range);
        int clampedEnd = end;
        if (clampedEnd < 0) {
            clampedEnd = 0;
        }
        if (clampedEnd > length) {
            clampedEnd = length;
        }
        return (clampedStart == start && clampedEnd == end) ? range : packRange(clampedStart, clampedEnd);
    }

    /**
     * CancellationException has no constructor taking a cause, so the cause is attached with
     * initCause after construction.
     */
    public static final CancellationException newCancellation(String message, Throwable cause) {
        CancellationException cancellationException = new CancellationException(message);
        cancellationException.initCause(cause);
        return cancellationException;
    }

    /**
     * Same lazy double-checked creation as getHandler, for the DefaultInstance singleton.
     */
    public static DefaultInstance getInstance() {
        if (DefaultInstance.instance != null) {
            return DefaultInstance.instance;
        }
        synchronized (DefaultInstance.class) {
            if (DefaultInstance.instance == null) {
                DefaultInstance.instance = new DefaultInstance();
            }
        }
        return DefaultInstance.instance;
    }

    /**
     * Only reads, never writes: num 1, 0 and 2 each pick their own stored flag with
     * btn_show_selected as the default, while null or any other value returns true without
     * touching storage.
     */
    public static final boolean setShowTab(Integer num, boolean btn_show_selected) {
        if (num == null || num.intValue() != 1) {
            if (num == null || num.intValue() != 0) {
                return (num != null && num.intValue() == 2) ? KvStore.getBoolean2(AppHelper.removeMarkers("sho(w_p)art*y_t+ab"), btn_show_selected) : true;
            }
            return KvStore.getBoolean2(AppHelper.removeMarkers("sho(w_l)ive*_ta+b"), btn_show_selected);
        }
        return KvStore.getBoolean2(AppHelper.removeMarkers("sho(w_g)ame*_ta+b"), btn_show_selected);
    }

    public static final float fastCbrt(float x) {
        // Initial guess from the float's bit pattern, refined by two Newton steps
        float intBitsToFloat = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(x) & 0x1ffffffffL) / 3) + 709952852);
        // Each step is the Newton update y - (y - x / y²) / 3 for y³ = x, with 0.33333334f as the
        // float nearest one third.
        float refined = intBitsToFloat - (intBitsToFloat - x / (intBitsToFloat * intBitsToFloat)) * 0.33333334f;
        return refined - (refined - x / (refined * refined)) * 0.33333334f;
    }



    /**
     * Pairs two parallel string-array resources into an ordered map, key i to value i, and returns
     * null when the arrays differ in length. A repeated key keeps its first position but takes the
     * later value.
     */
    public static final LinkedHashMap<String, String> buildLookupMap() {
        String[] keys = StatusViews.getStringArray2(R.array.kk);
        String[] values = StatusViews.getStringArray2(R.array.kl);


        if (keys.length != values.length) {
            return null;
        }

        LinkedHashMap<String, String> result = new LinkedHashMap<>();

        for (int i = 0, length = keys.length; i < length; ++i) {
            // Each key has one marker-stripped substring replaced by another before insertion; the
            // false argument makes the match case-sensitive.
            String key = StringsKt.replace(keys[i], AppHelper.removeMarkers("`"), AppHelper.removeMarkers("&"), false);
            result.put(key, values[i]);
        }
        return result;
    }

    /**
     * Joins the current time in milliseconds and the user id with an underscore, so 1000 ms and
     * uid 42 give "1000_42"; two calls in the same millisecond for the same user return the same
     * id.
     */
    public static String createUniqueId() {
        long timestamp = System.currentTimeMillis();
        UserManager.instance.getClass();
        return timestamp + "_" + UserManager.getUid();
    }

    /**
     * Same lazy double-checked creation as getHandler, for the SharedInstance singleton.
     */
    public static SharedInstance getSharedInstance() {
        if (SharedInstance.instance != null) {
            return SharedInstance.instance;
        }
        synchronized (SharedInstance.class) {
            if (SharedInstance.instance == null) {
                SharedInstance.instance = new SharedInstance();
            }
        }
        return SharedInstance.instance;
    }

    /**
     * Turns a suspending block into a lazy iterator: the block runs only as hasNext or next is
     * called, pausing at each value it yields.
     */
    public static java.util.Iterator newFlowHolder(Function2 block) {
        return kotlin.sequences.SequencesKt.iterator(block);
    }

    @Override
    public Class getViewHolderClass(IMMessage iMMessage) {
        return MsgViewHolderFactory.getViewHolderByType(iMMessage);
    }
}
