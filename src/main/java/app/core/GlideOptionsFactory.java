/*
 * Builds Glide's default RequestOptions on every build call, choosing a decode format and a size
 * multiplier from the device level and the shared ImageConfig. Static helpers convert Compose
 * sizes between px, dp and sp through DensityBridge, where a size packs width as float bits in the
 * high 32 bits and height in the low 32. The remaining helpers append to a StringBuilder and then
 * return, log or collect its whole text.
 */
package app.core;

import app.audio2.Logger;

import android.content.Context;
import android.util.Log;

import app.common.CommonUtils;
import app.config2.ImageConfig;
import model2.Item;
import com.alnera.lib.ralratia.ImplRegistry;
import app.strings.StringUtils2;
import app.text.StringDecoder;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.util.checks.Checks;
import androidx.compose.ui.unit.Density;
import com.bumptech.glide.Glide;

public final class GlideOptionsFactory implements Glide.RequestOptionsFactory {

    // A packed pair of NaN floats (9205357640488583168L) marks an unspecified size.
    public static long pxSizeToDpSize(long size, Density density) {
        // Each half is unpacked as a float, converted to dp and repacked in the same order; the
        // unspecified marker is returned unchanged.
        return size != 9205357640488583168L
                ? CommonUtils.packFloats(DensityBridge.pxToDp(density, Float.intBitsToFloat((int) (size >> 32))),
                DensityBridge.pxToDp(density, Float.intBitsToFloat((int) (size & 0xffffffffL)))) : 9205357640488583168L;
    }

    /**
     * Converts in two steps, sp to dp and then dp to px; a value of any other unit is reported
     * through Checks.throwIllegalState first.
     */
    public static float spToPx(long sp, Density density) {
        // 4294967296L is the Sp unit type.
        if (!DensityBridge.typesEqual(DensityBridge.typeOf(sp), 4294967296L)) {
            Checks.throwIllegalState("Only Sp can convert to Px");
        }
        return DensityBridge.dpToPx(density, DensityBridge.spToDp(density, sp));
    }

    public static int roundDpToPx(float dp, Density density) {
        float px = DensityBridge.dpToPx(density, dp);
        // Both infinities map to Integer.MAX_VALUE; otherwise Math.round rounds half up, so 7.5 px
        // gives 8 and -0.5 px gives 0.
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }

    public static long dpSizeToPxSize(long size, Density density) {
        long result = 9205357640488583168L;
        if (size != 9205357640488583168L) {
            float width = DensityBridge.dpToPx(density, DensityBridge.widthOf(size));
            float height = DensityBridge.dpToPx(density, DensityBridge.heightOf(size));
            long widthBits = Float.floatToRawIntBits(width);
            // The shift by 32 pushes out widthBits' sign extension, and the mask keeps a negative
            // height's sign extension from overwriting the width half.
            result = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
        }
        return result;
    }

    public static String registerAndDecode(String key, ImplRegistry registry, Class type, Class otherType, String encoded) {
        registry.register(type, StringDecoder.removeMarkers(key), otherType);
        return StringDecoder.removeMarkers(encoded);
    }

    /**
     * Returns all of builder's content, not just what this call added.
     */
    public static String appendDecoded(StringBuilder builder, int value, String encoded) {
        builder.append(value);
        builder.append(StringDecoder.removeMarkers(encoded));
        return builder.toString();
    }

    /** Appends the value, then the hidden suffix with its markers removed. */
    public static String appendValue(StringBuilder builder, String value, String encoded) {
        builder.append(value);
        builder.append(StringDecoder.removeMarkers(encoded));
        return builder.toString();
    }

    public static void appendAndLogError(StringBuilder builder, String text, Logger logger, String tag) {
        builder.append(text);
        logger.e(tag, builder.toString());
    }

    public static void appendAndCollect(StringBuilder builder, Item item, ArrayList list) {
        builder.append(item);
        list.add(builder.toString());
    }

    @Override
    public RequestOptions build() {
        // Defaults that survive if the try throws or the device level is outside 0 to 3.
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        float sizeM = 1.0f;
        try {
            Context context = MemoryOptManager.appContext;
            if (context == null) {
                context = null;
            }
            int deviceLevel = DeviceLevelHelper.getDeviceLevel(context);
            ImageConfig config = MemoryOptManager.config;
            String deviceList;
            // With no config or no list, the removeMarkers result is used instead; the length
            // check below skips the token search when the list is empty.
            String argbLevels = config == null || (deviceList = config.argbDeviceList) == null ? StringDecoder.removeMarkers("") : deviceList;
            // ARGB_8888 is chosen only when StringUtils2.containsToken finds the level's decimal
            // text, such as 2, in the list.
            if (argbLevels.length() > 0 && StringUtils2.containsToken(argbLevels, String.valueOf(deviceLevel), false)) {
                format = DecodeFormat.PREFER_ARGB_8888;
            }
            // Each branch re-reads MemoryOptManager.config and falls back to the Builder's default
            // literals, so level 1 with no config gives 0.75.
            if (deviceLevel == 0) {
                ImageConfig levelConfig = MemoryOptManager.config;
                sizeM = levelConfig != null ? levelConfig.scaleLevel0 : 0.7f;
            } else if (deviceLevel == 1) {
                ImageConfig levelConfig = MemoryOptManager.config;
                sizeM = levelConfig != null ? levelConfig.scaleLevel1 : 0.75f;
            } else if (deviceLevel == 2) {
                ImageConfig levelConfig = MemoryOptManager.config;
                sizeM = levelConfig != null ? levelConfig.scaleLevel2 : 0.8f;
            } else if (deviceLevel == 3) {
                ImageConfig levelConfig = MemoryOptManager.config;
                sizeM = levelConfig != null ? levelConfig.scaleLevel3 : 1.0f;
            }
            ImageConfig logConfig = MemoryOptManager.config;
            if (logConfig != null && logConfig.logEnabled) {
                Log.d(StringDecoder.removeMarkers("Mem(ory)Opt*Man+age,r"), "format:" + format + " sizeM:" + sizeM + " deviceLevel:" + deviceLevel);
            }
        } catch (Exception e) {
            Log.e(StringDecoder.removeMarkers("Mem(ory)Opt*Man+age,r"), "getGlideRequestOptionsFactory, e:" + e.getMessage(), e);
        }
        // Built outside the try, so a failure part way still returns options with whatever format
        // and sizeM were set before it.
        com.bumptech.glide.request.BaseRequestOptions options = new RequestOptions();
        CommonUtils.checkNotNull(format);
        RequestOptions requestOptions = (RequestOptions) options.set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format);
        // Glide multiplies the target size by sizeM before loading, so 0.7 fetches a 1000 px
        // target at about 700 px.
        return requestOptions.sizeMultiplier(sizeM);
    }

    /** Appends the value and logs the built text as an error under tag. */
    public static void appendAndPutEntry(StringBuilder builder, Object value, Logger logger, String tag) {
        builder.append(value);
        logger.e(tag, builder.toString());
    }
}
