/*
 * Static helpers gathered in one class: line-by-line and whole-text reading of character streams,
 * a chunked file digest, suffix and URL-prefix checks with fallbacks, packed duration values,
 * report-event building, and Compose layout and clipping helpers. Durations share one encoding:
 * the value is shifted left one bit, with the low bit clear for nanoseconds (toDurationFromNanos)
 * and set for milliseconds (packDuration). toSaturatedDuration, toDurationFromMillis and
 * toDurationValue keep nanoseconds while the value fits and fall back to clamped milliseconds
 * otherwise. Mutable static fields hold shared state, such as the last accepted click time that
 * isDoubleClick reads and writes. Reporting starts in buildDownloadEvent, which
 * reportUploadSuccess extends and sends.
 */
package app.lazy;

import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.layout.HorizontalAlignmentLine;

import android.text.TextUtils;

import app.result2.EventChannel;

import app.util.checks.Checks;

import kotlin.collections.CollectionsKt;

import com.alnera.video.vibe.data.model.follow.AfterCallActionFollowData;
import com.alnera.video.vibe.lib_commons.model.GuideData;


import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;

import app.di3.ServiceLocator;

import app.service5.HexEncoder;

import kotlin.jvm.functions.Function1;

import app.empty.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.flow.Flow;

import layout.CloseClickListener;
import layout.RelationMessageStatus;

import kotlin.io.TextStreamsKt;

import app.locator.ResourceHelper;

import logging.Logger;

import app.login6.AuthClient;

import kotlin.math.MathKt;

import app.pair.MelraRaSnapshot;
import app.pair.StringPair;

import kotlin.ranges.RangesKt;

import app.api4.ParamsBuilder;

import app.resource.ResourceItem;
import app.resource.ResourceList;

import kotlin.sequences.Sequence;
import kotlin.sequences.ConstrainedOnceSequence;

import app.statistics.ReportBuilder;

import app.text.StringDecoder;

import app.timing.TimeUnits;

import app.viewmodel2.FlowViewModel;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

public class MediaUtils {

    /**
     * Time of the last click accepted by isDoubleClick, in epoch milliseconds; starting at 0 means
     * the first call is never a double click.
     */
    public static long lastClickTime = 0;

    public static AfterCallActionFollowData afterCallFollowData = null;
    /**
     * Holds whatever setGuideData last stored; null until then.
     */
    public static GuideData guideData = null;
    public static String savedString;

    /**
     * Readers that are not already buffered are wrapped in an 8192-char BufferedReader, then each
     * line goes to the callback in order; the reader is closed once at the end, with the thrown
     * error passed along if reading or the callback fails.
     */
    public static final void forEachLine(Reader reader, Function1 function1) {
        BufferedReader bufferedReader;
        if (reader instanceof BufferedReader) {
            bufferedReader = (BufferedReader) reader;
        } else {
            bufferedReader = new BufferedReader(reader, 8192);
        }
        try {
            for (Iterator iterator = MediaUtils.lineSequence(bufferedReader).iterator(); iterator.hasNext();) {
                Object obj = iterator.next();
                function1.invoke(obj);
            }
        } catch (Throwable exception) {
            // The reader is closed with the exception before it is rethrown, so the closing call
            // below runs only after a full, normal pass.
            try {
                throw exception;
            } finally {
                app.text.AppHelper.closeFinally(bufferedReader, exception);
            }
        }
        app.text.AppHelper.closeFinally(bufferedReader, null);
    }

    // Packs a millisecond value; the low bit marks the millisecond unit.
    public static final long packDuration(long j6) {
        // Example: 3 ms gives (3 << 1) + 1 = 7; the input must fit in 63 bits or the shift loses
        // the sign.
        return (j6 << 1) + 1L;
    }

    public static final AuthClient getProvider() {
        return (AuthClient) ResourceHelper.requireService(AuthClient.class);
    }

    /**
     * Returns the MD5 digest of the file's contents, or null if it cannot be read.
     */
    public static final String fileMd5(File file) {
        String result = null;
        FileInputStream fileInputStream = null;
        FileChannel fileChannel = null;
        try {
            // A null or missing file skips reading and returns null, as does any exception, which
            // is logged instead of thrown.
            if (file != null && file.exists()) {
                fileInputStream = new FileInputStream(file);
                fileChannel = fileInputStream.getChannel();
                ByteBuffer allocate = ByteBuffer.allocate(1024);
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.removeMarkers("MD5"));
                // flip before update so the digest sees only the bytes just read, and clear
                // afterwards so the next read fills from the start; the loop ends when read
                // returns 0 or -1.
                while (fileChannel.read(allocate) > 0) {
                    ((Buffer) allocate).flip();
                    messageDigest.update(allocate);
                    ((Buffer) allocate).clear();
                }
                char[] hexDigits = HexEncoder.hexDigits;
                result = HexEncoder.toHex(messageDigest.digest());
            }
        } catch (Exception e) {
            Logger.INSTANCE.e(StringDecoder.removeMarkers("get(Fil)eMD*5St+rin,g"), StringDecoder.removeMarkers("get( md)5 f*ail+ed"), e);
        } finally {
            // Both are closed in finally on every path, whether the digest succeeded or failed.
            AppUtils.closeQuietly(fileChannel);
            AppUtils.closeQuietly(fileInputStream);
        }
        return result;
    }

    public static String getFileType(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                String name = new File(path).getName();
                // The suffix is everything after the last match of the decoded separator; when
                // there is none, lastIndexOf gives -1 and the whole file name is used.
                String suffix = name.substring(name.lastIndexOf(StringDecoder.removeMarkers(".")) + 1);
                // The decoded prefix is joined to that suffix; an empty path or any exception
                // yields the fixed default instead.
                return StringDecoder.removeMarkers("ima(ge/") + suffix;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.removeMarkers("ima(ge/)jpe*g");
        }
        return StringDecoder.removeMarkers("ima(ge/)jpe*g");
    }

    public static boolean matchesUriPrefix(String url) {
        // Null or empty input is false before the prefix is tested.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(StringDecoder.removeMarkers("con(ten)t:/*/"));
    }

    public static boolean matchesTypePair(String type) {
        // Exact comparisons, so only the two listed case forms match; null gives false.
        return type != null && (type.equals(StringDecoder.removeMarkers("ima(ge/)gif")) || type.equals(StringDecoder.removeMarkers("ima(ge/)GIF")));
    }

    /**
     * Returns the path's suffix if it is one of the accepted ones, otherwise the default suffix.
     */
    public static String getSuffixOrDefault(String path) {
        try {
            int lastIndexOf = path.lastIndexOf(StringDecoder.removeMarkers("."));
            // Greater than 0 rejects both a missing separator (-1) and one at index 0, which get
            // the default; the returned suffix keeps its separator, and a null path throws inside
            // the try and also yields the default.
            if (lastIndexOf > 0) {
                String suffix = path.substring(lastIndexOf);
                if (!(suffix.equals(StringDecoder.removeMarkers(".pn(g"))
                        || suffix.equals(StringDecoder.removeMarkers(".PN(G"))
                        || suffix.equals(StringDecoder.removeMarkers(".jp(g"))
                        || suffix.equals(StringDecoder.removeMarkers(".jp(eg"))
                        || suffix.equals(StringDecoder.removeMarkers(".JP(EG"))
                        || suffix.equals(StringDecoder.removeMarkers(".WE(BP"))
                        || suffix.equals(StringDecoder.removeMarkers(".bm(p"))
                        || suffix.equals(StringDecoder.removeMarkers(".BM(P"))
                        || suffix.equals(StringDecoder.removeMarkers(".we(bp"))
                        || suffix.equals(StringDecoder.removeMarkers(".gi(f"))
                        || suffix.equals(StringDecoder.removeMarkers(".GI(F")))) {
                    suffix = StringDecoder.removeMarkers(".pn(g");
                }
                return suffix;
            }
            return StringDecoder.removeMarkers(".pn(g");
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.removeMarkers(".pn(g");
        }
    }

    /**
     * Always throws, so it never returns normally.
     */
    public static final void failIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void failIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static final FlowViewModel createBufferedFlow(Flow flow) {
        // The flow is paired with a new EventChannel built with 0 and both are wrapped in a
        // FlowViewModel.
        EventChannel channel = new EventChannel<>(0);
        return new FlowViewModel<>(flow, channel);
    }

    public static final long toDurationValue(TimeUnits unit) {
        // Converts one unit of the given size to nanoseconds, so the result encodes that unit's
        // length, not a count.
        double deltaNanos = convertDurationUnit(unit, TimeUnits.NANOSECONDS);
        if (Double.isNaN(deltaNanos)) {
            throw new IllegalArgumentException("Duration value cannot be NaN.".toString());
        }
        long deltaNs = MathKt.roundToLong(deltaNanos);
        // Inside this range the rounded nanoseconds fit the packed form; outside it the value is
        // recomputed in milliseconds, which toDurationFromMillis packs or clamps.
        if (-4611686018426999999L <= deltaNs && deltaNs < 4611686018427000000L) {
            return toDurationFromNanos(deltaNs);
        } else {
            long deltaMs = MathKt.roundToLong(convertDurationUnit(unit, TimeUnits.MILLISECONDS));
            return toDurationFromMillis(deltaMs);
        }
    }

    public static final MelraRaSnapshot toJsonArray(ResourceList resourceList) {
        Iterable<ResourceItem> items = (Iterable<ResourceItem>) resourceList.getList();
        // Each item becomes a key/URL pair in list order; the list is presized from the item
        // count, or 10 when the iterable is not a Collection.
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ResourceItem it : items) {
            destination.add(new StringPair(it.getRes_key(), it.getRes_url()));
        }
        return new MelraRaSnapshot(resourceList.getVersion(), destination);
    }

    public static final long toDurationOf(int value, TimeUnits unit) {
        // Units ordered at or before SECONDS convert straight to nanoseconds; coarser units go
        // through the range check in toSaturatedDuration.
        if (unit.compareTo(TimeUnits.SECONDS) <= 0) {
            return toDurationFromNanos(TimeUnits.NANOSECONDS.toJavaUnit().convert(value, unit.toJavaUnit()));
        } else {
            return toSaturatedDuration(value, unit);
        }
    }

    // Falls back to clamped milliseconds when the value does not fit in nanoseconds.
    public static final long toSaturatedDuration(long value, TimeUnits unit) {
        TimeUnits nanoseconds = TimeUnits.NANOSECONDS;
        // maxInUnit is the nanosecond limit expressed in the caller's unit, truncated; for seconds
        // it is 4611686018.
        long maxInUnit = unit.toJavaUnit().convert(4611686018426999999L, nanoseconds.toJavaUnit());
        if (-maxInUnit <= value && value <= maxInUnit) {
            return toDurationFromNanos(nanoseconds.toJavaUnit().convert(value, unit.toJavaUnit()));
        } else {
            // Out-of-range values are converted to milliseconds and clamped to
            // ±4611686018427387903; the upper bound packs to (4611686018427387903 << 1) + 1 =
            // Long.MAX_VALUE, so the sign survives.
            return packDuration(RangesKt.coerceIn(TimeUnits.MILLISECONDS.toJavaUnit().convert(value, unit.toJavaUnit()), -4611686018427387903L, 4611686018427387903L));
        }
    }

    /**
     * 将object转换成hashMap
     */
    public static final LinkedHashMap toStringMap(Object obj) {
        LinkedHashMap params = new LinkedHashMap<>();
        // A null or non-Map argument gives an empty map; entries with null values are dropped,
        // other values become strings via String.valueOf, and keys are kept as they are in the
        // source map's iteration order.
        if (obj == null || !(obj instanceof Map)) return params;
        Map<?, ?> map = (Map<?, ?>) obj;
        Set<?> entries = map.entrySet();
        for (Object element : entries) {
            Map.Entry entry = (Map.Entry) element;

            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    public static boolean isDoubleClick() {

        long currentTime = System.currentTimeMillis();
        // Clicks within 500 ms of the last accepted click count as double and do not move
        // lastClickTime: accepted at 1000, a click at 1300 is true, one at 1600 is 600 ms later
        // and is accepted.
        if (currentTime - lastClickTime < 500) {
            return true; // 连续点击
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /** * 从io中获得字符串 */
    public static final String readAllText(Reader reader) {
        // Reads in 8192-char chunks until read returns -1 and leaves the reader open; any failure,
        // checked or not, is rethrown unchanged through sneakyThrow.
        try {
            StringWriter stringWriter = new StringWriter();
            char[] buf = new char[8192];
            while (true) {
                int length = reader.read(buf);
                if (length < 0) {
                    return stringWriter.toString();
                }
                stringWriter.write(buf, 0, length);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isVideoUrl(String url){
        // Null gives false; the prefix match is case-sensitive.
        if (url != null) {
            return url.startsWith(StringDecoder.removeMarkers("vid(eo"));}
        return false;
    }

    public static boolean isHttpUrl(String url) {
        // Null or empty input gives false before either prefix is tested.
        return !TextUtils.isEmpty(url) && (
                url.startsWith(StringDecoder.removeMarkers("htt(p"))
                        || url.startsWith(StringDecoder.removeMarkers("htt(ps"))
        );
    }

    public static final boolean isMeasuredUnchanged(CloseClickListener nodeCoordinator) {
        // True only when this coordinator has a placeable and either its parent is absent or
        // unplaced, or its layout state is ready.
        if (nodeCoordinator.placeable != null) {
            CloseClickListener parentCoordinator = nodeCoordinator.getParent();
            if ((parentCoordinator != null ? parentCoordinator.placeable : null) == null || nodeCoordinator.layoutState.isReady) {
                return true;
            }
        }
        return false;
    }

    public static final Sequence lineSequence(BufferedReader reader) {
        Sequence sequence = TextStreamsKt.lineSequence(reader);
        // A sequence that is already a ConstrainedOnceSequence is returned as is, so it is never
        // wrapped twice.
        if (!(sequence instanceof ConstrainedOnceSequence)) {
            return new ConstrainedOnceSequence<>(sequence);
        }
        return sequence;
    }

    public static final String getResourceType(int buttonType) {
        // Codes 1 to 7 each map to a fixed name and any code from 8000 to 8999 maps to one shared
        // name; every other code falls to the last branch.
        return buttonType == 1 ? StringDecoder.removeMarkers("spa") : buttonType == 2 ? StringDecoder.removeMarkers("web(_co)mmo*n") : buttonType == 3 ? StringDecoder.removeMarkers("web") : buttonType == 4 ? StringDecoder.removeMarkers("svg(a") : buttonType == 5 ? StringDecoder.removeMarkers("mp4") : buttonType == 6 ? StringDecoder.removeMarkers("web(_ga)me") : buttonType == 7 ? StringDecoder.removeMarkers("nat(ive)_ga*me") : 8000 <= buttonType && 8999 >= buttonType ? StringDecoder.removeMarkers("tem(pla)te") : StringDecoder.removeMarkers("");
    }

    public static void setGuideData(GuideData guideData2) {
        guideData = guideData2;
    }

    /**
     * Build download params for reporting
     */
    public static ParamsBuilder buildDownloadEvent(String eventName, String imageId, String imageUrl, String extraMap, String screenId, String viewId) {
        // The builder is looked up by name and cast to ReportBuilder, so a registration of another
        // type fails with ClassCastException.
        ParamsBuilder paramsBuilder = ServiceLocator.lookup(StringDecoder.removeMarkers("dow(nlo)ad_*dat+a"));
        ReportBuilder reportBuilder = (ReportBuilder) paramsBuilder;
        reportBuilder.put(StringDecoder.removeMarkers("act(ion)_ty*pe"), eventName);
        reportBuilder.put(StringDecoder.removeMarkers("ite(m_i)d"), imageId);
        reportBuilder.put(StringDecoder.removeMarkers("ite(m_s)rc"), imageUrl);
        reportBuilder.put(StringDecoder.removeMarkers("ref(ere)r"), screenId);
        reportBuilder.put(StringDecoder.removeMarkers("ite(m_t)ype"), viewId);
        reportBuilder.put(StringDecoder.removeMarkers("fro(m"), extraMap);
        return reportBuilder;
    }

    public static void reportUploadSuccess(String action,String imageId,long videoSize,long totalNum,long saveNum,int unsaveNum,String extraMap,String screenId,String viewId,String mineType){
        // Starts from the download event with the decoded success name as its event name, adds
        // size and count fields, then sends it.
        ParamsBuilder paramsBuilder =  buildDownloadEvent(StringDecoder.removeMarkers("suc(ces)s"), action, imageId, extraMap, screenId, viewId);
        ReportBuilder reportBuilder = (ReportBuilder) paramsBuilder;
        reportBuilder.put(StringDecoder.removeMarkers("vid(_si)ze"),String.valueOf(videoSize));
        // Negative total and save counts are written as a fixed decoded fallback rather than their
        // own value; unsaveNum is written as given.
        reportBuilder.put(StringDecoder.removeMarkers("tot(al_)num"),totalNum>=0? String.valueOf(totalNum):StringDecoder.removeMarkers("-1"));
        reportBuilder.put(StringDecoder.removeMarkers("sav(e_n)um"), saveNum>=0? String.valueOf(saveNum):StringDecoder.removeMarkers("-1"));
        reportBuilder.put(StringDecoder.removeMarkers("uns(ave)_nu*m"), String.valueOf(unsaveNum));
        reportBuilder.put(StringDecoder.removeMarkers("mim(e_t)ype"),mineType);
        // The event is not returned, so send is the last thing done with it here.
        reportBuilder.send();
    }

    public static Density defaultScale() {
        // Density 1 and font scale 1, so dp and sp map one to one onto pixels.
        return DensityKt.Density(1.0f, 1.0f);
    }

    public static void appendObjectIdentity(StringBuilder sb, Object obj) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the part of the full name after the last
        // '.' (char 46) is used, e.g. "a.b.Outer$1" gives "Outer$1".
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        // The identity hash in hex follows the brace, so objects of the same class are told apart.
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static final Modifier withColorFilter(Modifier modifier, Shape coroutineDelay) {
        // Clips the modifier to the given shape.
        return ClipKt.clip(modifier, coroutineDelay);
    }

    public static final Modifier withDefaultLayer(Modifier modifier) {
        // Clips drawing to the layout bounds.
        return ClipKt.clipToBounds(modifier);
    }

    public static final int calculateAlignmentLine(RelationMessageStatus placeable, AlignmentLine alignmentLine) {
        // Integer.MIN_VALUE is returned when neither this node nor its child has the line; a null
        // child is reported through Checks.throwIllegalState.
        RelationMessageStatus child = placeable.getChild();
        if (child == null) {
            Checks.throwIllegalState("Child of " + placeable + " cannot be null when calculating alignment line");
        }
        // A line already in this node's measure result is returned directly, or MIN_VALUE if its
        // value is null; otherwise it is read from the child and shifted by the child's position.
        boolean containsKey = placeable.getMeasureResult().getAlignmentLines().containsKey(alignmentLine);
        int result = Integer.MIN_VALUE;
        if (containsKey) {
            Integer value = (Integer) placeable.getMeasureResult().getAlignmentLines().get(alignmentLine);
            if (value != null) {
                result = value;
            }
        } else {
            int position = child.alignmentOf(alignmentLine);
            if (position != Integer.MIN_VALUE) {
                // re-place the child so its offset is up to date before reading it
                child.shallowPlacing = true;
                placeable.placingForAlignment = true;
                placeable.replace();
                child.shallowPlacing = false;
                placeable.placingForAlignment = false;
                // The position packs x in the high 32 bits and y in the low 32; a horizontal line
                // adds y and any other line adds x, e.g. a child at x=10, y=20 with a horizontal
                // line at 5 gives 25.
                result = position + (int) (alignmentLine instanceof HorizontalAlignmentLine ? child.getPosition() & 0xffffffffL : child.getPosition() >> 32);
            }
        }
        return result;
    }

    public static final double convertDurationUnit(TimeUnits sourceUnit, TimeUnits unit) {
        // converted is how many target units one source unit holds and is positive when the source
        // is at least as coarse; otherwise the inverse ratio divides, e.g. seconds to nanoseconds
        // gives 0.3 × 1000000000, nanoseconds to seconds gives 0.3 / 1000000000.
        long converted = unit.toJavaUnit().convert(1L, sourceUnit.toJavaUnit());

        if (converted > 0L) {
            return 0.3 * converted;
        }
        return 0.3 / sourceUnit.toJavaUnit().convert(1L, unit.toJavaUnit());
    }

    public static final long toDurationFromMillis(long millis) {
        // Inside this range millis × 1000000 stays within the nanosecond limit: 5 ms becomes
        // 5000000 ns and packs to 10000000.
        if (-4611686018426L <= millis && millis < 4611686018427L) {
            return toDurationFromNanos(millis * 1000000);
        } else {
            return packDuration(RangesKt.coerceIn(millis, -4611686018427387903L, 4611686018427387903L));
        }
    }

    // Packs a nanosecond value; the low bit stays clear to mark the nanosecond unit.
    public static final long toDurationFromNanos(long value) {
        // Example: 7 ns packs to 14; inputs must stay within ±4611686018427387903 so the shift
        // keeps the sign.
        return value << 1;
    }

    public static final boolean isSameClass(Object obj1, Object obj2) {
        // Exact class match, so a subclass instance differs, and a null argument throws
        // NullPointerException.
        return obj1.getClass() == obj2.getClass();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, propagates
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
