package app.crash.launch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.file.FileHolder;
import app.crash.report.CrashReporter;
import app.debug.DebugLog;
import app.format.LogFormatter;
import app.text.AppHelper;

import com.nativebridge.jni.Jni;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

/**
 * Starts the native crash handler for the current process, extracting it from the APK when it is
 * missing from the native library directory.
 */
public final class HandlerSetup {
    public static final HandlerSetup instance = new HandlerSetup();

    /**
     * The process name comes from the running-process list. If the list or the match is missing,
     * processName stays null and monitoring starts anyway.
     */
    public static void startHandler(Context context, FileHolder fileHolder) {
        String processName = null;
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(AppHelper.removeMarkers("act(ivi)ty"));
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
                    if (runningAppProcessInfo.pid == myPid) {
                        processName = runningAppProcessInfo.processName;
                        break;
                    }
                }
            }
        }

        // The crash handling process itself does not start monitoring
        if (processName != null && StringsKt.endsWith(processName, AppHelper.removeMarkers(":ac(ra"), false)) {
            Log.d(AppHelper.removeMarkers("cra(shp)ad-*cor+e"), AppHelper.removeMarkers("cur(ren)t i*s c+ras,h h-and.le /pro0ces1s"));
            return;
        }
        // Millisecond timestamp, reused in the session URL and the launch-tag file name. Two
        // starts in the same millisecond would share both.
        String sessionId = String.valueOf(System.currentTimeMillis());
        String databasePath = fileHolder.file.getAbsolutePath() + AppHelper.removeMarkers("/cr(ash)pad");
        File crashpadDir = new File(databasePath);
        String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
        Jni jni = Jni.INSTANCE;
        String libraryName = Jni.libraryName;
        // This copy may be absent, hence the fallback below.
        String handlerPath = nativeLibDir + "/" + libraryName;
        File launchInfoDir = new File(crashpadDir, AppHelper.removeMarkers("lau(nch"));
        String sessionUrl = DebugLog.appendDecoded("htt(ps:)//u*nkn+ow.,com-/", new StringBuilder(), sessionId);
        File handlerFile = new File(handlerPath);
        // Fall back to a handler copy in the app's files directory
        if (!handlerFile.exists()) {
            File handlerBaseDir = new File(context.getFilesDir(), AppHelper.removeMarkers("cra(shp)ad_*han+dle,r"));
            // Logs and returns the cleaned version string, which names the fallback subdirectory,
            // so each version gets its own copy.
            String version = TextBuilders.logDebugAndGet("use( lo)cal* ha+ndl,er", AppHelper.removeMarkers("cra(shp)ad-*cor+e"), "1.0(.0");
            File versionDir = new File(handlerBaseDir, version);
            handlerFile = new File(versionDir, libraryName);
        }
        File handlerSoFile = handlerFile;
        CrashReporter reporter = HandlerLauncher.sharedState;
        Context context2 = context.getApplicationContext();
        Log.d(AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"), AppHelper.removeMarkers("sta(rtM)oni*tor+ing,: s-ess.ion/Id=") + sessionId + AppHelper.removeMarkers(" ta(rge)tPa*ren+tDi,r=") + launchInfoDir);
        Context appContext = context2.getApplicationContext();
        // Created up front so that the collector can list it and the observer has a path to watch.
        if (!launchInfoDir.exists()) {
            launchInfoDir.mkdirs();
        }
        // The collector picks up launch files already in the directory; the observer, started
        // next, handles files written later.
        PendingLaunchCollector collector = new PendingLaunchCollector(appContext, launchInfoDir, null);
        BuildersKt.launch(HandlerLauncher.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, collector);
        String absolutePath = launchInfoDir.getAbsolutePath();
        LaunchTagObserver observer = new LaunchTagObserver(appContext, launchInfoDir, absolutePath);
        observer.startWatching();
        // The launch-tag path is the prefix plus sessionId inside the watched directory; dispatch
        // receives it as its last argument.
        String absolutePath2 = new File(launchInfoDir, AppHelper.removeMarkers("ser(vic)e_l*aun+ch_,inf-o_f.ile/_").concat(sessionId)).getAbsolutePath();
        String removeMarkers = AppHelper.removeMarkers("cra(shp)ad-*cor+e");
        StringBuilder builder = new StringBuilder();
        LogFormatter.appendLabeled("dat(aba)seP*ath+=", builder, databasePath, " ha(ndl)erP*ath+=", handlerPath);
        builder.append('(');
        builder.append(handlerSoFile.exists());
        builder.append(AppHelper.removeMarkers(") s(erv)ice*Lau+nch,Tag-Fil.e="));
        builder.append(absolutePath2);
        builder.append(AppHelper.removeMarkers(" se(ssi)onI*d="));
        builder.append(sessionId);
        builder.append(AppHelper.removeMarkers(" ha(ndl)er="));
        builder.append(handlerSoFile.getAbsolutePath());
        Log.d(removeMarkers, builder.toString());
        CrashReporter reporter2 = CrashReporter.INSTANCE;
        Context context3 = context.getApplicationContext();
        // Set before either dispatch path runs.
        CrashReporter.appContext = context3;

        if (!handlerSoFile.exists()) {
            // The handler has to be extracted from the APK first, so initialize in the background
            Log.d(AppHelper.removeMarkers("cra(shp)ad-*cor+e"), AppHelper.removeMarkers("asy(nch)ron*ous+ in,iti-ali.ze"));
            // Failures thrown by the extractor reach InitErrorHandler, which only logs them.
            DefaultIoScheduler ioDispatcher = DefaultIoScheduler.INSTANCE;
            InitErrorHandler errorHandler = new InitErrorHandler(fileHolder);
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(ioDispatcher.plus(errorHandler)),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new HandlerExtractor(context, handlerSoFile, databasePath, sessionUrl, sessionId, absolutePath2, null));
        } else {
            Log.d(AppHelper.removeMarkers("cra(shp)ad-*cor+e"), AppHelper.removeMarkers("syn(chr)ono*us +ini,tia-liz.e"));
            // An existing fallback copy is used as found; the APK timestamp check runs only on the
            // background path.
            jni.dispatch(databasePath, handlerSoFile.getAbsolutePath(), sessionUrl, sessionId, absolutePath2);
        }
    }

    /**
     * Copies the handler for the first supported ABI from the APK to destFile. Returns false when
     * no ABI matches or when any step throws; destFile is removed when a step throws.
     */
    public static boolean extractHandlerLibrary(Context context, File destFile) {
        ZipFile zipFile = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(sourceDir);

            // ABIs are in device preference order, so the first entry found is the best match.
            String[] abis = Build.SUPPORTED_ABIS;
            String targetPath = null;
            for (String abi : abis) {
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("lib(/"));
                sb.append(abi);
                sb.append("/");
                sb.append(Jni.libraryName);
                String entryPath = sb.toString();
                if (zipFile.getEntry(entryPath) != null) {
                    Log.d(AppHelper.removeMarkers("cra(shp)ad-*cor+e"), AppHelper.removeMarkers("Fou(nd )han*dle+r f,or -ABI.: ") + abi);
                    targetPath = entryPath;
                    break;
                }
            }

            if (targetPath == null) {
                Log.e(AppHelper.removeMarkers("cra(shp)ad-*cor+e"), AppHelper.removeMarkers("Cou(ld )not* fi+nd ") + Jni.libraryName + AppHelper.removeMarkers(" in( AP)K f*or +ABI,s: ") + Arrays.toString(Build.SUPPORTED_ABIS));
                return false;
            }

            ZipEntry entry = zipFile.getEntry(targetPath);
            InputStream inputStream = zipFile.getInputStream(entry);
            try {
                FileOutputStream outputStream = new FileOutputStream(destFile);
                try {
                    kotlin.io.ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                } catch (Throwable e) {
                    // Each stream goes to closeSuppressed on both paths, output before input, with
                    // the failure passed along before it is rethrown.
                    AppHelper.closeSuppressed(outputStream, e);
                    throw e;
                }
                AppHelper.closeSuppressed(outputStream, null);
            } catch (Throwable e) {
                AppHelper.closeSuppressed(inputStream, e);
                throw e;
            }
            AppHelper.closeSuppressed(inputStream, null);
            return true;
        } catch (Exception e) {
            Log.e(AppHelper.removeMarkers("cra(shp)ad-*cor+e"), AppHelper.removeMarkers("Fai(led) to* ex+tra,ct -fro.m A/PK"), e);
            destFile.delete();
            return false;
        } finally {
            // Close errors are ignored; the result is already decided.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    // Logs failures of the background initialization
    private static final class InitErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        private final FileHolder config;

        InitErrorHandler(FileHolder config) {
            super(CoroutineExceptionHandler.Key);
            this.config = config;
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable e) {
            Log.e(AppHelper.removeMarkers("cra(shp)ad-*cor+e"),
                    AppHelper.removeMarkers("ini(t e)rro*r: +con,fig-=") + String.valueOf(config) + AppHelper.removeMarkers(" ms(g=")
                    + e.getMessage());
        }
    }

    // Extracts the handler from the APK when it is missing or older than the APK, then starts it
    private static final class HandlerExtractor extends SuspendLambda implements Function2<Object, Object, Object> {
        private final Context context;
        private final File handlerFile;
        private final String databasePath;
        private final String sessionUrl;
        private final String sessionId;
        private final String launchTagPath;

        HandlerExtractor(Context context, File handlerFile, String databasePath, String sessionUrl, String sessionId,
                String launchTagPath, Continuation continuation) {
            super(2, continuation);
            this.context = context;
            this.handlerFile = handlerFile;
            this.databasePath = databasePath;
            this.sessionUrl = sessionUrl;
            this.sessionId = sessionId;
            this.launchTagPath = launchTagPath;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new HandlerExtractor(context, handlerFile, databasePath, sessionUrl, sessionId,
                    launchTagPath, continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((HandlerExtractor) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            File apkFile = new File(context.getApplicationInfo().sourceDir);
            File handler = handlerFile;
            String extractedPath;
            // Up to date means not older than the APK. After an app update the APK is newer, so
            // the copy is redone.
            if (handler.exists() && handler.lastModified() >= apkFile.lastModified()) {
                Log.d(AppHelper.removeMarkers("cra(shp)ad-*cor+e"),
                        AppHelper.removeMarkers("Han(dle)r a*lre+ady, ex-tra.cte/d a0nd 1up-2to-3dat4e: ")
                        + handler.getAbsolutePath());
                extractedPath = handler.getAbsolutePath();
            } else {
                File parentFile = handler.getParentFile();
                if (parentFile != null) {
                    kotlin.io.FilesKt.deleteRecursively(parentFile);
                    parentFile.mkdirs();
                }
                Log.i(AppHelper.removeMarkers("cra(shp)ad-*cor+e"),
                        AppHelper.removeMarkers("Sta(rt )ext*rac+tin,g ") + handler.getAbsolutePath()
                        + AppHelper.removeMarkers(" fr(om )APK*..."));
                extractedPath = null;
                try {
                    File parentDir = handler.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    if (extractHandlerLibrary(context, handler)) {
                        // ownerOnly false grants execute to all users. If this fails,
                        // extractedPath stays null and the handler is not started.
                        if (!handler.setExecutable(true, false)) {
                            Log.e(AppHelper.removeMarkers("cra(shp)ad-*cor+e"),
                                    AppHelper.removeMarkers("Fai(led) to* se+t e,xec-uta.ble/ pe0rmi1ssi2on"));
                            handler.delete();
                        } else {
                            Log.i(AppHelper.removeMarkers("cra(shp)ad-*cor+e"),
                                    AppHelper.removeMarkers("Ext(rac)tio*n s+ucc,ess-: ") + handler.getAbsolutePath());
                            extractedPath = handler.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    Log.e(AppHelper.removeMarkers("cra(shp)ad-*cor+e"),
                            AppHelper.removeMarkers("Exc(ept)ion* du+rin,g e-xtr.act/ion"), e);
                }
            }
            // Dispatch happens only for an up-to-date or freshly extracted executable copy;
            // otherwise this process runs without the handler.
            if (extractedPath != null) {
                Jni.INSTANCE.dispatch(databasePath, handler.getAbsolutePath(), sessionUrl, sessionId, launchTagPath);
            }
            return Unit.INSTANCE;
        }
    }
}
