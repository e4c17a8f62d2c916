/*
 * Builds a unique upload path for a feedback file from the device id in DeviceInfoCollector's
 * extended params, a random UUID and the source file's extension. DebugLog.join assembles the path
 * from fixed segments, the device id and the UUID. A file with an extension keeps it, and one
 * without has a fixed suffix appended through MiscUtils.appendKey.
 */
package app.home;

import app.deviceinfo.DeviceInfoCollector;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import app.debug.DebugLog;
import com.alnera.video.vibe.lib_commons.model.ContentData;

import java.io.File;
import java.util.UUID;

import unnamed.MiscUtils;
import androidx.lifecycle.MutableLiveData;
import kotlin.text.StringsKt;

public final class UploadViewModel extends MainThreadViewModel<String> {
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<ContentData> contentLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    public static String buildFeedbackUploadPath(UploadViewModel viewModel, File sourceFile) {
        String deviceId =
                (String) DeviceInfoCollector.INSTANCE.getExtendedParams()
                        .get(AppHelper.removeMarkers("anm"));
        // A fresh UUID per call keeps two uploads of the same file name from sharing a path.
        String uuid = UUID.randomUUID().toString();
        String fileName = sourceFile.getName();
        String extension;
        // Searches backward from the last character, so only the final dot counts; for example,
        // 'a.b.jpg' gives 'jpg'.
        int dotIndex = StringsKt.lastIndexOf(fileName, AppHelper.removeMarkers("."), StringsKt.getLastIndex(fileName), false);
        if (dotIndex >= 0) {
            extension = fileName.substring(dotIndex + 1);
        } else {
            extension = AppHelper.removeMarkers("");
        }

        String filePath;
        // A name ending in a dot, such as 'clip.', yields an empty extension and also takes the
        // else branch.
        if (extension.length() > 0) {
            StringBuilder builder = new StringBuilder();
            DebugLog.join("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/", builder, deviceId, "/fe(edb)ack*/", uuid);
            filePath = builder.append('.').append(extension).toString();
        } else {
            StringBuilder builder = new StringBuilder();
            DebugLog.join("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/", builder, deviceId, "/fe(edb)ack*/", uuid);
            filePath = MiscUtils.appendKey(".pn(g", builder);
        }
        return filePath;
    }
}
