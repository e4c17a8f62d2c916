/*
 * Helpers for screen recording. They choose a storage directory, ask the system for screen-capture
 * permission, and queue a recorded local video as a pending moment record. pendingRecords collects
 * the PublishMomentRecordContent entries that addLocalVideoRecord appends.
 */
package app.audio2;

import android.media.projection.MediaProjectionManager;
import android.os.Environment;

import app.core2.AppContextHolder;
import app.moment.MomentRecordContentType;
import app.text.StringDecoder;

import com.alnera.video.vibe.data.model.moment.PublishMomentRecordContent;
import com.alnera.video.vibe.data.model.moment.PublishMomentRecordContentInfo;

import java.io.File;
import java.util.ArrayList;
import androidx.fragment.app.FragmentActivity;

public final class ScreenRecordHelper {
    public static boolean capturing;
    /**
     * Unsynchronized list; entries accumulate in call order and nothing here removes them.
     */
    public static final ArrayList pendingRecords = new ArrayList<>();

    /**
     * Tries the public pictures directory, then the app's external movies directory, then internal
     * files; the first non-null one wins. Any exception, such as a security error, yields null, as
     * does every fallback being null.
     */
    public static File getStorageDir() {
        try {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (externalStoragePublicDirectory == null) {
                externalStoragePublicDirectory = AppContextHolder.application.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            }
            if (externalStoragePublicDirectory == null) {
                externalStoragePublicDirectory = AppContextHolder.application.getFilesDir();
            }
            if (externalStoragePublicDirectory == null) {
                Logger.warn(StringDecoder.removeMarkers("Med(iaP)roj*ect+ion,Hel-per"), StringDecoder.removeMarkers("get(Fil)ePa*th +roo,tFi-le .is /nul0l"));
                return null;
            }
            return externalStoragePublicDirectory;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void requestScreenCapture(FragmentActivity host) {
        // The result arrives in the host's onActivityResult under request code 102, which the
        // handler there must match.
        host.startActivityForResult(((MediaProjectionManager) AppContextHolder.application.getSystemService(StringDecoder.removeMarkers("med(ia_)pro*jec+tio,n"))).createScreenCaptureIntent(), 102);
    }

    public static void addLocalVideoRecord(String str) {
        // Null or blank paths are ignored, so nothing is queued for them.
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
            // One timestamp is read and used for both the content info and the record, so the two
            // agree.
            long currentTimeMillis = System.currentTimeMillis();
            PublishMomentRecordContentInfo info = new PublishMomentRecordContentInfo(1, str, currentTimeMillis);
            MomentRecordContentType type = MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_LOCAL_VIDEO;
            ArrayList infos = StringDecoder.arrayListOf(new PublishMomentRecordContentInfo[]{info});
            // Only the local-video type, timestamp, flag, info list and path are filled; the
            // remaining arguments are null or zero.
            PublishMomentRecordContent content = new PublishMomentRecordContent(type, null, 0, currentTimeMillis, true,
                    null, null, infos, str);
            ArrayList records = pendingRecords;
            records.add(content);
            // Logs the new queue size together with the path.
            Logger.INSTANCE.d(StringDecoder.removeMarkers("Med(iaP)roj*ect+ion,Hel-per"),
                    StringDecoder.removeMarkers("siz(e=") + records.size() + StringDecoder.removeMarkers(", a(bso)lut*ePa+th=") + str);
        }
    }
}
