/*
 * Configures an ImageDecoder once the image header has been read, using the Glide options captured
 * at construction. onHeaderDecoded picks the hardware or software allocator, switches to the
 * low-RAM policy for RGB_565, rejects partial images, scales the source by the DownsampleStrategy
 * factor and picks the target color space. Every field is final and set in the constructor.
 */
package imagedecode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.DecodeFormat;

import app.text.AppHelper;

public final class ResizingDecoderListener implements ImageDecoder.OnHeaderDecodedListener {

    public final HardwareConfigState decoderHelper = HardwareConfigState.getInstance();
    public final int targetWidth;
    public final int targetHeight;
    public final boolean allowHardwareConfig;
    public final PreferredColorSpace colorSpace;
    public final DecodeFormat preferredConfig;
    public final DownsampleStrategy scaleStrategy;

    public ResizingDecoderListener(
            final int width,
            final int height,
            final Options options
    ) {
        // Integer.MIN_VALUE for either dimension means the source's own size is used for that
        // side.
        this.targetWidth = width;
        this.targetHeight = height;
        this.preferredConfig = options.get(Downsampler.DECODE_FORMAT);
        // Dereferenced with no null check in onHeaderDecoded, so the options must carry a
        // DownsampleStrategy.
        this.scaleStrategy = options.get(DownsampleStrategy.OPTION);
        final Boolean hardware = options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
        // A missing or null flag counts as false, which rules out hardware allocation.
        this.allowHardwareConfig = hardware != null && hardware;
        this.colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
    }

    @Override public final void onHeaderDecoded(
            ImageDecoder decoder,
            ImageDecoder.ImageInfo info,
            ImageDecoder.Source source) {
        // HardwareConfigState.isHardwareConfigAllowed decides from the target size and hardware flag which of the two
        // calls is made.
        if ((decoderHelper.isHardwareConfigAllowed(

                targetWidth,
                targetHeight,
                allowHardwareConfig,
                false
        ))
        ) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }
        // Only PREFER_RGB_565 changes the memory policy; every other format keeps the decoder's
        // default.
        if (preferredConfig == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }
        decoder.setOnPartialImageListener(new IgnorePartialImageListener());
        Size size = info.getSize();
        // Example: for a 1000x500 source, width MIN_VALUE and height 250 give a target of 1000x250
        // before the strategy is applied.
        int targetWidth = this.targetWidth == Integer.MIN_VALUE
                ? size.getWidth() : this.targetWidth;
        int targetHeight = this.targetHeight == Integer.MIN_VALUE
                ? size.getHeight() : this.targetHeight;
        float densityMultiplier = scaleStrategy.getScaleFactor(
                size.getWidth(),
                size.getHeight(),
                targetWidth,
                targetHeight
        );

        // Math.round rounds halves up. For example, a factor of 0.5 on a 999x501 source gives
        // 500x251.
        int resizeWidth = Math.round(size.getWidth() * densityMultiplier);
        int resizeHeight = Math.round(size.getHeight() * densityMultiplier);
        // The message is built only when verbose logging is enabled for the tag.
        if (Log.isLoggable(
                AppHelper.removeMarkers("Ima(geD)eco*der"),
                Log.VERBOSE
        )) {
            String msg = AppHelper.removeMarkers("Res(izi)ng *fro+m [");
            String msg2 = AppHelper.removeMarkers("x");
            String msg3 = AppHelper.removeMarkers("] t(o [");
            String msg4 = AppHelper.removeMarkers("] s(cal)eFa*cto+r: ");
            Log.v(
                    AppHelper.removeMarkers("Ima(geD)eco*der"),
                    msg + size.getWidth() + msg2 +
                            size.getHeight() + msg3 +
                            resizeWidth + msg2 +
                            resizeHeight + msg4 + densityMultiplier
            );
        }
        decoder.setTargetSize(
                resizeWidth,
                resizeHeight
        );
        // A null preference leaves the decoder's color space alone. On API 28 and later, Display
        // P3 is chosen only when it was requested and the source's color space is wide-gamut;
        // otherwise sRGB is used.
        if (colorSpace != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ColorSpace.Named namedCS = ColorSpace.Named.SRGB;
                if (colorSpace == PreferredColorSpace.DISPLAY_P3
                        && info.getColorSpace() != null
                        && info.getColorSpace().isWideGamut()) {
                    namedCS = ColorSpace.Named.DISPLAY_P3;
                }
                decoder.setTargetColorSpace(ColorSpace.get(namedCS));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }
}
