/*
 * Gathers per-channel video statistics through a BatchCache, which calls onFlush with batches of
 * sample maps grouped by channel name and later calls onClear. Each flush averages four metrics
 * over the batch and extends that channel's ChannelStats strings with the averages. onClear trims
 * the trailing separator, reports the four strings when the device bucket value lies in 0–19, and
 * then empties them. Entries in the channels map are never removed, only reset, so the strings
 * grow across flushes until the next clear.
 */
package app.report3;

import android.os.Looper;

import app.batch.BatchCache;
import app.deviceinfo.DeviceInfoCollector;
import app.di3.ServiceLocator;
import unnamed.MiscUtils;
import logging.Logger;
import app.strings.StringFieldAppender;
import loops.LoopCounter;
import app.statistics.ReportBuilder;
import kotlin.text.StringsKt;
import app.text.AppHelper;
import app.api4.ParamsBuilder;
import app.format.ErrorLogHelper2;

import kotlin.collections.CollectionsKt;

import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// Thin wrapper around BatchCache
//
// Caches and merges callback information
public class PlaybackStatsCollector implements BatchCache.BatchListener<Map<String, Double>> {

    /**
     * Each sample must hold a Number under each of these four keys; a missing key makes the
     * unboxing below throw NullPointerException.
     */
    public final String bitrateKey = AppHelper.removeMarkers("bit(rat)e");
    public final String frameCountKey = AppHelper.removeMarkers("fra(meC)oun*t");
    public final String delayKey = AppHelper.removeMarkers("del(ay");
    public final String frozenRateKey = AppHelper.removeMarkers("fro(zen)Rat*e");

    public static final String localVideoTag = AppHelper.removeMarkers("loc(al_)vid*eo");
    public static final String remoteVideoTag = AppHelper.removeMarkers("rem(ote)_vi*deo");
    /**
     * Set to the simple name of the member-less Holder class and used as the log tag in onFlush.
     */
    public static final String TAG;

    static {
        AppHelper.removeMarkers("loc(al_)aud*io");
        AppHelper.removeMarkers("rem(ote)_au*dio");
        TAG = Holder.class.getSimpleName();
    }

    /**
     * Built with this object as listener, so the cache's timing (interval, delay, looper) decides
     * when onFlush and onClear run.
     */
    public final BatchCache<Map<String, Double>> collector;

    /**
     * Insertion order is kept, so onClear walks channels in the order they first appeared.
     */
    public final LinkedHashMap<String, ChannelStats> channels = new LinkedHashMap<>();

    public PlaybackStatsCollector(long interval, long delay, Looper looper) {
        collector = new BatchCache<>(interval, delay, this, looper);
    }

    @Override
    public final void onFlush(LinkedHashMap cache) {
        for (Map.Entry channelEntry : (Set<Map.Entry>) cache.entrySet()) {
            String channel = (String) channelEntry.getKey();
            List stats = (List) channelEntry.getValue();
            LinkedHashMap<String, ChannelStats> channels = this.channels;
            // A channel seen for the first time gets empty strings before anything is appended.
            if (!channels.containsKey(channel)) {
                channels.put(channel, new ChannelStats());
            }
            ChannelStats channelStats = channels.get(channel);

            Iterable samples = (Iterable) stats;
            // collectionSizeOrDefault presizes with the sample count, or 10 if the iterable is not
            // a collection.
            ArrayList<Double> bitrates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(samples, 10));
            for (Map sample : (Iterable<Map>) samples) {
                bitrates.add(Double.valueOf(((Number) sample.get(bitrateKey)).doubleValue()));
            }
            ArrayList<Double> frameCounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(samples, 10));
            for (Map sample : (Iterable<Map>) samples) {
                frameCounts.add(Double.valueOf(((Number) sample.get(frameCountKey)).doubleValue()));
            }
            ArrayList<Double> delays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(samples, 10));
            for (Map sample : (Iterable<Map>) samples) {
                delays.add(Double.valueOf(((Number) sample.get(delayKey)).doubleValue()));
            }
            ArrayList<Double> frozenRate = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(samples, 10));
            for (Map sample : (Iterable<Map>) samples) {
                frozenRate.add(Double.valueOf(((Number) sample.get(frozenRateKey)).doubleValue()));
            }
            // lastOrNull is null only for an empty batch, which skips averaging; the average of an
            // empty list would be NaN.
            Number latestBitrate = CollectionsKt.lastOrNull(bitrates);
            String tag = TAG;
            if (latestBitrate != null) {
                latestBitrate.doubleValue();
                // The average is formatted with Locale.ENGLISH, so the decimal separator is a dot
                // whatever the device locale.
                channelStats.bitrates = MiscUtils.appendKey(",",
                        LoopCounter.newBuilder(channelStats.bitrates = LoopCounter.newBuilder(channelStats.bitrates)
                        .append(String.format(Locale.ENGLISH, AppHelper.removeMarkers("%.2(f"),
                        Arrays.copyOf(new Object[]{Double.valueOf(CollectionsKt.averageOfDouble(bitrates))}, 1))).toString()));
                StringBuilder builder = new StringBuilder();
                StringFieldAppender.append("OnM(erg)eDa*tas+Eve,nt-->", builder, channel, ":BI(TRA)TE(*{");
                Logger.log(tag, builder.append(channelStats.bitrates).append(')').toString());
            }
            // All four lists come from the same samples, so the four metrics are either all
            // appended or all skipped together.
            Number latestFrameCount = CollectionsKt.lastOrNull(frameCounts);
            if (latestFrameCount != null) {
                latestFrameCount.doubleValue();
                channelStats.frameCounts = MiscUtils.appendKey(",",
                        LoopCounter.newBuilder(channelStats.frameCounts = LoopCounter.newBuilder(channelStats.frameCounts)
                        .append(String.format(Locale.ENGLISH, AppHelper.removeMarkers("%.2(f"),
                        Arrays.copyOf(new Object[]{Double.valueOf(CollectionsKt.averageOfDouble(frameCounts))}, 1))).toString()));
                StringBuilder builder = new StringBuilder();
                StringFieldAppender.append("OnM(erg)eDa*tas+Eve,nt-->", builder, channel, ":FR(AME)_CO*UNT+(");
                Logger.log(tag, builder.append(channelStats.frameCounts).append(')').toString());
            }
            Number latestDelay = CollectionsKt.lastOrNull(delays);
            if (latestDelay != null) {
                latestDelay.doubleValue();
                channelStats.delays = MiscUtils.appendKey(",",
                        LoopCounter.newBuilder(channelStats.delays = LoopCounter.newBuilder(channelStats.delays)
                        .append(String.format(Locale.ENGLISH, AppHelper.removeMarkers("%.2(f"),
                        Arrays.copyOf(new Object[]{Double.valueOf(CollectionsKt.averageOfDouble(delays))}, 1))).toString()));
                StringBuilder builder = new StringBuilder();
                StringFieldAppender.append("OnM(erg)eDa*tas+Eve,nt-->", builder, channel, ":DE(LAY)(");
                Logger.log(tag, builder.append(channelStats.delays).append(')').toString());
            }
            Number latestFrozenRate = CollectionsKt.lastOrNull(frozenRate);
            if (latestFrozenRate != null) {
                latestFrozenRate.doubleValue();
                channelStats.frozenRates = MiscUtils.appendKey(",",
                        LoopCounter.newBuilder(channelStats.frozenRates = LoopCounter.newBuilder(channelStats.frozenRates)
                        .append(String.format(Locale.ENGLISH, AppHelper.removeMarkers("%.2(f"),
                        Arrays.copyOf(new Object[]{Double.valueOf(CollectionsKt.averageOfDouble(frozenRate))}, 1))).toString()));
                StringBuilder builder = new StringBuilder();
                StringFieldAppender.append("OnM(erg)eDa*tas+Eve,nt-->", builder, channel, ":FR(OZE)N_R*ATE+(");
                Logger.log(tag, builder.append(channelStats.frozenRates).append(')').toString());
            }
        }
    }

    // Write to the final report before clearing
    @Override
    public final void onClear() {
        for (Map.Entry<String, ChannelStats> entry : channels.entrySet()) {
            String typ = entry.getKey();
            ChannelStats channelStats = entry.getValue();
            // A non-empty bitrate string implies the other three are non-empty too, since the four
            // metrics are appended together in onFlush.
            if (channelStats.bitrates.length() > 0) {
                // Remove trailing comma
                String encodedBitrates =
                        StringsKt.substring(channelStats.bitrates, new IntRange(0, channelStats.bitrates.length() - 2));
                String encodedFrames =
                        StringsKt.substring(channelStats.frameCounts, new IntRange(0, channelStats.frameCounts.length() - 2));
                String encodedDelays =
                        StringsKt.substring(channelStats.delays, new IntRange(0, channelStats.delays.length() - 2));
                String encodedFrozenRates =
                        StringsKt.substring(channelStats.frozenRates, new IntRange(0, channelStats.frozenRates.length() - 2));

                // 按用户比例out put
                String bucket = (String) DeviceInfoCollector.INSTANCE.getExtendedParams().get(AppHelper.removeMarkers("buc(ket"));

                // Only bucket values 0 through 19 inclusive are reported; other values and a
                // missing bucket skip the report.
                IntRange bucketRange = new IntRange(0, 19);
                Integer hit;
                if (bucket != null) {
                    // A bucket that is not a plain integer throws NumberFormatException here, and
                    // the strings below are then not reset.
                    hit = Integer.parseInt(bucket);
                } else {
                    hit = null;
                }

                if (hit != null && bucketRange.contains(hit)) {
                    StringBuilder builder = new StringBuilder();
                    ErrorLogHelper2.appendParts("act(ion):ft*_rt+c_v,ide-o_s.tat/s,v0ide1o_t2ype3:", builder, typ,
                            ",en(cod)ed_*bit+rat,e_a-vg:", encodedBitrates);
                    ErrorLogHelper2.appendParts(",en(cod)ed_*fra+me_,cou-nt_.avg/:", builder, encodedFrames, ",de(lay)_av*g:", encodedDelays);
                    Logger.log("iZ", builder.append(AppHelper.removeMarkers(",fr(oze)n_r*ate+_av,g:")).append(encodedFrozenRates).toString());
                    ParamsBuilder trackEvent = ServiceLocator.lookup(AppHelper.removeMarkers("ft_(rtc)_vi*deo+_st,ats"));
                    String videoTypeKey = AppHelper.removeMarkers("vid(eo_)typ*e");
                    // The looked-up builder must be a ReportBuilder, or the cast throws
                    // ClassCastException.
                    ReportBuilder report = (ReportBuilder) trackEvent;
                    report.put(videoTypeKey, typ);
                    report.put(AppHelper.removeMarkers("bit(rat)e"), encodedBitrates);
                    report.put(AppHelper.removeMarkers("fra(me_)cou*nt"), encodedFrames);
                    report.put(AppHelper.removeMarkers("del(ay"), encodedDelays);
                    report.put(AppHelper.removeMarkers("fro(zen)_ra*te"), encodedFrozenRates);
                    // The report is assembled field by field, then executed once with a priority of
                    // 0.
                    report.setPriority(0);
                    report.send();
                }
            }
            // Runs for every channel, whether or not it was reported, so each period after a clear
            // starts from empty strings.
            channelStats.bitrates = AppHelper.removeMarkers("");
            channelStats.frameCounts = AppHelper.removeMarkers("");
            channelStats.delays = AppHelper.removeMarkers("");
            channelStats.frozenRates = AppHelper.removeMarkers("");
        }
    }

    // Comma-separated averages collected per channel
    public static final class ChannelStats {
        /**
         * Filled only by onFlush and emptied by onClear.
         */
        public String bitrates = AppHelper.removeMarkers("");
        public String frameCounts = AppHelper.removeMarkers("");
        public String delays = AppHelper.removeMarkers("");
        public String frozenRates = AppHelper.removeMarkers("");
    }

    /**
     * Has no members; only its simple name is used, for TAG.
     */
    public static final class Holder {}
}
