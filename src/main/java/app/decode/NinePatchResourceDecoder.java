/*
 * Turns any input into a Drawable when its image is a nine-patch. Both handles and decode open a
 * fresh stream through mStreamLoader and decode it fully with BitmapFactory. Each then classifies
 * the bitmap as compiled nine-patch, raw nine-patch, plain image or NULL. handles accepts only the
 * two nine-patch kinds, and only when the option allows it. decode asks the resulting type to
 * build the drawable.
 */
package app.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import kotlin.jvm.functions.Function1;

import java.io.InputStream;

import app.ninepatch.NinePatchType;
import graphics.NinePatchFactory;
import com.bumptech.glide.load.engine.Resource;
import app.text.AppHelper;
import cache.key.Options;
import cache.key.ResourceDecoder;
import imagedecode.SimpleResource;

public final class NinePatchResourceDecoder<Input> implements ResourceDecoder<Input, Drawable> {

    public final Context mContext;
    /**
     * Invoked once in handles and again in decode, so each call must yield a new stream starting
     * at the beginning of the data. The streams are not closed in this class.
     */
    public final Function1<Input, InputStream> mStreamLoader;

    public NinePatchResourceDecoder(Context context, Function1<? super Input, ? extends InputStream> streamLoader) {
        mContext = context;
        mStreamLoader = (Function1<Input, InputStream>) streamLoader;
    }

    @Override
    public boolean handles(Input source, Options options) {
        // booleanValue unboxes the option, so the option must resolve to a non-null value.
        boolean isNinepatchAllowed = options.get(CameraController.ChannelEventSink).booleanValue();
        if (!isNinepatchAllowed) {
            return  false;
        }

        // The whole image is decoded only to classify it; the bitmap is then discarded.
        Bitmap bitmap = BitmapFactory.decodeStream(mStreamLoader.invoke(source));

        final NinePatchType imageType;
        if (bitmap == null) {
            imageType = NinePatchType.NULL;
        } else {
            NinePatchType tempImageType = NinePatchType.NinePatch;

            byte[] chunk = bitmap.getNinePatchChunk();
            // A valid chunk embedded in the bitmap marks a compiled nine-patch. Without one,
            // NinePatchFactory inspects the pixels for a raw nine-patch.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                tempImageType = NinePatchType.NinePatch;
            } else {
                if (NinePatchFactory.isRawNinePatch(bitmap)) {
                    tempImageType = NinePatchType.RawNinePatch;
                } else {
                    tempImageType = NinePatchType.PlainImage;
                }
            }

            imageType = tempImageType;
        }

        // NULL and PlainImage are declined here, leaving the input to other decoders.
        boolean isNinepatch = imageType == NinePatchType.NinePatch || imageType == NinePatchType.RawNinePatch;
        Log.d(AppHelper.removeMarkers("Nin(ePa)tch*Dra+wab,leD-eco.der"), "handles isNinepatch=" + isNinepatch);

        return isNinepatch;
    }

    @Override
    public Resource<Drawable> decode(Input source, int width, int height, Options options) {
        Bitmap bitmap = BitmapFactory.decodeStream(mStreamLoader.invoke(source));
        Resources resource = mContext.getResources();

        final NinePatchType imageType;

        // Repeats the classification from handles, since nothing is cached between the two calls.
        if (bitmap == null) {
            imageType = NinePatchType.NULL;
        } else {
            NinePatchType tempImageType = NinePatchType.NinePatch;

            byte[] chunk = bitmap.getNinePatchChunk();
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                tempImageType = NinePatchType.NinePatch;
            } else {
                if (NinePatchFactory.isRawNinePatch(bitmap)) {
                    tempImageType = NinePatchType.RawNinePatch;
                } else {
                    tempImageType = NinePatchType.PlainImage;
                }
            }

            imageType = tempImageType;
        }

        NinePatchDrawable nineImage = imageType.createDrawable(resource, bitmap);

        // Finally, just return whatever drawable we got.
        Resource<Drawable> drawableResAlt = new SimpleResource<Drawable>(nineImage);

        return drawableResAlt;
    }
}
