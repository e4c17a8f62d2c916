/*
 * Builds an Intent that lets the user pick an image or video and reads the chosen Uri back.
 * createIntent tries the platform MediaStore picker first, then an activity resolved for the
 * androidx picker action, then one resolved for a second picker action, and finally the document
 * opener. Each choice is typed through MediaTypeMapper from the request's media type. createResult
 * returns the picked Uri, or null on cancel or an empty result.
 */
package activity.result;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import CollectionUtils.ListJoiner;

import androidx.activity.ComponentActivity;

import kotlin.NoWhenBranchMatchedException;

public final class PickVisualMediaContract extends ActivityResultContract {

    /**
     * Maps each VisualMediaType to the MIME type handed to Intent.setType; null means no single
     * type fits.
     */
    public static final class MediaTypeMapper {

        public static String getMimeType(VisualMediaType mediaType) {
            String mimeType;
            if (mediaType instanceof ImageOnly) {
                mimeType = "image/*";
            } else if (mediaType instanceof VideoOnly) {
                mimeType = "video/*";
            } else if (mediaType instanceof ImageAndVideo) {
                // Images and videos together have no single MIME type, so null is returned and the
                // document-opener branch widens it below.
                mimeType = null;
            } else {
                if (!(mediaType instanceof SingleMimeType)) {
                    // Any other VisualMediaType implementation is rejected instead of mapped.
                    throw new NoWhenBranchMatchedException();
                }
                mimeType = null;
            }
            return mimeType;
        }
    }

    @Override // activity.result.ActivityResultContract
    public final Intent createIntent(ComponentActivity context, Object input) {
        // Throws ClassCastException if input is not a PickRequest.
        HashHelper.PickRequest request = (HashHelper.PickRequest) input;
        Intent type;
        // 1114112 = MATCH_SYSTEM_ONLY | MATCH_DEFAULT_ONLY
        if (Build.VERSION.SDK_INT >= 33 || 30 <= Build.VERSION.SDK_INT && SdkExtensionVersion.getVersion() >= 2) {
            // Reached on SDK 33 and up, or on SDK 30 to 32 with extension level 2 or higher; &&
            // binds before ||, so getVersion is only called on SDK 30 or later.
            type = new Intent(MediaStore.ACTION_PICK_IMAGES).setType(MediaTypeMapper.getMimeType(request.mediaType));
        } else if (context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null) {
            // The same resolution is repeated to read the activity; the null check throws
            // IllegalStateException if it no longer resolves.
            ResolveInfo resolveInfoResolveActivity = context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112);
            if (resolveInfoResolveActivity == null) {
                throw new IllegalStateException("Required value was null.");
            }
            ActivityInfo activityInfo = resolveInfoResolveActivity.activityInfo;
            // setClassName pins the Intent to the resolved activity's package and class, so the
            // launch goes to exactly that picker.
            type = new Intent("androidx.activity.result.contract.action.PICK_IMAGES").setClassName(activityInfo.applicationInfo.packageName, activityInfo.name).setType(MediaTypeMapper.getMimeType(request.mediaType));
        } else if (context.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) != null) {
            ResolveInfo resolveInfoResolveActivity2 = context.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112);
            if (resolveInfoResolveActivity2 == null) {
                throw new IllegalStateException("Required value was null.");
            }
            ActivityInfo activityInfo2 = resolveInfoResolveActivity2.activityInfo;
            // Same explicit targeting as above, for the second picker action.
            type = new Intent("com.google.android.gms.provider.action.PICK_IMAGES").setClassName(activityInfo2.applicationInfo.packageName, activityInfo2.name).setType(MediaTypeMapper.getMimeType(request.mediaType));
        } else {
            // Fallback when no picker resolves: the system document opener, typed by the same
            // mapping.
            type = new Intent("android.intent.action.OPEN_DOCUMENT").setType(MediaTypeMapper.getMimeType(request.mediaType));
            if (type.getType() == null) {
                type.setType("*/*");
                type.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
        }
        return type;
    }

    @Override // activity.result.ActivityResultContract
    public final ActivityResultContract.SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        // Returns null for every input, matching the base default.
        return null;
    }

    @Override // activity.result.ActivityResultContract
    public final Object createResult(int resultCode, Intent intent) {
        Intent intent2;
        // -1 is Activity.RESULT_OK; any other code, such as cancel (0), yields null.
        if (resultCode != -1) {
            intent2 = null;
        } else {
            intent2 = intent;
        }
        Intent intent3 = intent2;
        if (intent3 == null) {
            return null;
        }
        // A single pick arrives in the data Uri; when that is null, ListJoiner.firstOrNull picks
        // from the URIs ABTestRequest.getClipDataUris returns for the intent.
        Uri data = intent3.getData();
        return data == null ? (Uri) ListJoiner.firstOrNull(ABTestRequest.getClipDataUris(intent3)) : data;
    }

    /**
     * Marker type for what the picker offers; MediaTypeMapper dispatches on the concrete class.
     */
    public interface VisualMediaType {
    }

    public static final class ImageAndVideo implements VisualMediaType {

        /**
         * Shared stateless instance; instanceof checks, not identity, decide the mapping.
         */
        public static final ImageAndVideo INSTANCE = new ImageAndVideo();
    }

    public static final class ImageOnly implements VisualMediaType {

        public static final ImageOnly INSTANCE = new ImageOnly();
    }

    public static final class VideoOnly implements VisualMediaType {

        public static final VideoOnly INSTANCE = new VideoOnly();
    }

    /**
     * Carries no MIME type of its own, so it maps to null like ImageAndVideo.
     */
    public static final class SingleMimeType implements VisualMediaType {
    }
}
