/*
 * Gets a log archive path from NimHelper's MiscService and unpacks it into a log folder under the
 * app's external files directory. awaitZipLogs registers LogUploadCallback on the service's future
 * and suspends until the callback resumes it. exportLogs and zipLogs both call it from a resumable
 * two-state routine, keeping label and the resumed value in a frame object. exportLogs only
 * unpacks and reports failures as an event. zipLogs also packs the folder into a new archive named
 * from ServiceHolder.apiName, the versionCode and the current time, and returns that File, or null
 * on failure. Both share LOG_DIR, which is read once when the class loads.
 */
package app.debug2;

import android.app.Application;
import android.content.pm.PackageManager;

import com.netease.nim.base.common.NimHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.misc.MiscService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.analytics2.EventRecord;
import app.core2.CoreApplication;
import app.net4.ServiceHolder;
import app.offline.resource.LogUtil;
import app.report.EventReporter;
import app.obvoro.DownloadUtils;
import app.strings.StringFieldAppender;
import app.text.AppHelper;

import analytics.DeviceUtils;

import unnamed.MiscUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.text.StringsKt;

/**
 * 日志导出器。
 * 通过NimHelper.miscService().zipLogs() 取得日志压缩包，在协程中等待回调结果；
 * 把压缩包内容写入外部文件目录下的 log 目录，再把该目录打包成以 apiName、versionCode 和时间戳命名的文件并返回。
 */
public final class LogExporter {

    /** 外部文件目录 */
    public static final String LOG_DIR = String.valueOf(CoreApplication.appInstance.getExternalFilesDir(null));

    /**
     * 从NimHelper服务获取日志压缩包路径，挂起等待回调。
     *
     * @return 路径（可能为null）或挂起标记
     */
    public static Object awaitZipLogs(ContinuationImpl continuation) {
        // Intercepting lets the callback's resume be dispatched through the caller's dispatcher;
        // SafeContinuation accepts a resume that comes before or after getOrThrow.
        SafeContinuation safeContinuation = new SafeContinuation<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        MiscService miscService = NimHelper.miscService();
        // When the service or its future is null, no callback is registered and the
        // continuation is resumed here with a null path.
        if (miscService != null) {
            InvocationFuture<String> zipLogs = miscService.zipLogs();
            if (zipLogs != null) {
                // On this path only LogUploadCallback completes the wait, when the future reports
                // back.
                zipLogs.setCallback(new LogUploadCallback(safeContinuation));
            } else {
                safeContinuation.resumeWith(null);
            }
        } else {
            safeContinuation.resumeWith(null);
        }
        // If resumeWith already ran on a null branch, the value comes back at once; otherwise this
        // is COROUTINE_SUSPENDED and the caller's frame is resumed later.
        Object result = safeContinuation.getOrThrow();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    /**
     * 等待日志压缩包后写入 log 目录；失败时上报异常事件。
     */
    public static final Object exportLogs(LogExporter exporter, Continuation continuation) {
        ExportLogsCoroutine frame;
        // Reuses the frame only when it is an ExportLogsCoroutine with the sign bit set by its
        // invokeSuspend; a first call wraps the caller's continuation in a new frame.
        l1: {
            if (continuation instanceof ExportLogsCoroutine) {
                frame = (ExportLogsCoroutine) continuation;
                int flags = frame.label;
                if ((flags & 0x80000000) != 0) {
                    // Clearing the bit restores the plain state, e.g. 1 | MIN_VALUE becomes 1.
                    frame.label = flags - Integer.MIN_VALUE;
                    break l1;
                }
            }
            frame = new ExportLogsCoroutine(exporter, continuation);
        }
        Object result = frame.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = frame.label;
        // Label 0 is the first entry and 1 is the resume after awaitZipLogs; in both cases the
        // value is checked for failure before use.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // Set before awaiting, so a later resume lands in the label-1 branch with the path in
            // frame.result.
            frame.label = 1;
            result = awaitZipLogs(frame);
            if (result == suspended) {
                return suspended;
            }
        }
        String zipPath = (String) result;
        // With no path there is nothing to unpack, so the method ends without touching files.
        if (zipPath == null) {
            return Unit.INSTANCE;
        }
        try {
            // Unlike zipLogs, the folder is not created here; the whole archive is read into
            // memory and handed to DeviceUtils.decompressToString with the folder's absolute path.
            File file = new File(LOG_DIR + File.separator + AppHelper.removeMarkers("log"));
            byte[] readBytes = kotlin.io.FilesKt.readBytes(new File(zipPath));
            DeviceUtils.decompressToString(file.getAbsolutePath(), readBytes);
        } catch (Exception e) {
            // Any exception from reading or unpacking is reported with its message, and the method
            // still returns Unit.
            EventRecord record = new EventRecord(AppHelper.removeMarkers("mov(eNi)mLo*gEx+cep,tio-n"));
            record.put(AppHelper.removeMarkers("CON(TEN)T"), e.getMessage());
            EventReporter.INSTANCE.report(record, false, 3);
        }
        return Unit.INSTANCE;
    }

    /**
     * 协程执行主方法：写入日志目录后打包并返回打包文件，失败时返回null。
     */
    public final Object zipLogs(Continuation<? super File> continuation) {
        // Frame for zipLogs. Besides label and result it keeps the exporter, and its invokeSuspend
        // sets the sign bit on label and calls zipLogs again on the outer instance.
        final class ZipLogsContinuation extends ContinuationImpl {
            public int label;
            public LogExporter exporter;
            public Object result;

            public ZipLogsContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return LogExporter.this.zipLogs(this);
            }
        }
        ZipLogsContinuation frame;
        l1: {
            // Same reuse rule as exportLogs: an existing frame counts only when its sign bit is
            // set, and clearing the bit gives back the state number.
            if ((Object) continuation instanceof ZipLogsContinuation) {
                frame = (ZipLogsContinuation) (Object) continuation;
                int flags = frame.label;
                if ((flags & 0x80000000) != 0) {
                    frame.label = flags - Integer.MIN_VALUE;
                    break l1;
                }
            }
            frame = new ZipLogsContinuation(continuation);
        }
        Object result = frame.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = frame.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // The receiver is stored in the frame next to label 1 before a possible suspension.
            frame.exporter = this;
            frame.label = 1;
            result = awaitZipLogs(frame);
            if (result == suspended) {
                return suspended;
            }
        }

        String zipPath = (String) result;
        // Returns null when no archive path arrived.
        if (zipPath == null) return null;

        File file = new File(StringFieldAppender.appendAll(new StringBuilder().append(LOG_DIR), File.separator, "log"));
        // mkdir creates only the last path segment; if that fails, no archive is built.
        if (!file.exists()) {
            if (!file.mkdir()) return null;
        }

        byte[] readBytes = kotlin.io.FilesKt.readBytes(new File(zipPath));
        DeviceUtils.decompressToString(file.getAbsolutePath(), readBytes);

        // Checked again after unpacking; if the folder is missing now, the result is null.
        if (!file.exists()) {
            return null;
        }

        Application application = CoreApplication.appInstance;
        PackageManager packageManager = application.getPackageManager();
        int versionCode;
        try {
            // If the package lookup fails, versionCode falls back to 0 so the file name can still
            // be formed.
            versionCode = packageManager.getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 0;
        }
        // The name body is apiName, versionCode and currentTimeMillis joined by underscores, e.g.
        // versionCode 42 and a time of 1234 give <apiName>_42_1234; it is then passed through
        // MiscUtils.appendKey and placed under LOG_DIR.
        String concat3 = LogUtil.concat3(LOG_DIR, File.separator, MiscUtils.appendKey(".zi(p", new StringBuilder().append(ServiceHolder.apiName).append('_').append(versionCode).append('_').append(System.currentTimeMillis())));
        String absolutePath = file.getAbsolutePath();
        File file2 = new File(absolutePath);
        // try-with-resources closes both streams even when writing throws.
        try (FileOutputStream fileOutputStream = new FileOutputStream(concat3);
             ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream))) {
            // The unpacked log path is expected to be a directory, whose tree goes to
            // DownloadUtils.zipFiles; the other branch stores a plain file as one entry.
            if (file2.isDirectory()) {
                String[] list = file2.list();
                // An empty directory adds no entries; a null list still goes to zipFiles.
                if (list == null || list.length != 0) {
                    DownloadUtils.INSTANCE.zipFiles(zipOutputStream, file2);
                    zipOutputStream.close();
                }
            } else {
                // The file is copied in 2018-byte chunks.
                byte[] bArr = new byte[2018];
                FileInputStream fileInputStream = new FileInputStream(absolutePath);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2018);
                // 条目名取路径最后一段
                Collection collection = (Collection) StringsKt.split(absolutePath, new String[]{AppHelper.removeMarkers("/")}, false, 0);
                Object[] copyToArray = collection.toArray(new String[0]);
                ZipEntry zipEntry = new ZipEntry(((String[]) copyToArray).length == 0 ? AppHelper.removeMarkers("") : ((String[]) copyToArray)[((String[]) copyToArray).length - 1]);
                // The entry keeps the source file's modification time.
                zipEntry.setTime(file2.lastModified());
                zipOutputStream.putNextEntry(zipEntry);
                while (true) {
                    // read returns -1 at end of stream; each pass writes exactly the bytes read,
                    // so a short last chunk is not padded.
                    int read = bufferedInputStream.read(bArr, 0, 2018);
                    if (read == -1) {
                        break;
                    }
                    zipOutputStream.write(bArr, 0, read);
                }
                zipOutputStream.close();
            }
        } catch (Exception e) {
            // Errors are printed and the caller gets no file.
            e.printStackTrace();
            return null;
        }
        // The File is returned only when writing completed above.
        return new File(concat3);
    }
}
