/*
 * Startup coroutine that first awaits PayAppScanner.onAppStart and then grades the device into a
 * tier from 0 to 2. A listed model takes its tier from the fixed lists in CpuInfo. Any other model
 * is graded from total memory plus a CPU grade, which comes from a hardware string and the highest
 * per-core value read from system files. While a KvStore flag is unset, it then sends one
 * app-start EventRecord with the source, country codes, two DeviceInfo2 values, the root and VPN
 * checks, the supported ABIs, the ARM variant and the tier. DiagnosticsReporter.reportDeviceInfo
 * runs on every pass, and exceptions in the reporting part are swallowed.
 */
package app.splash2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import analytics.SessionHelper;
import app.analytics2.EventRecord;
import app.api4.DeviceInfo2;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.Logger;
import com.netease.nim.base.BuildConfig;
import app.core2.CoreApplication;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import app.coroutine2.PayAppScanner;
import app.game.ui.SplashActivity;
import app.live.core.CpuInfo;
import app.locator.ResourceHelper;
import app.log3.FlagDefaults;
import app.storage.DiagnosticsReporter;
import app.storage.KvStore;
import app.text.AppHelper;
import app.upload3.DeviceRiskChecker;
import app.util.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DeviceInfoCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Coroutine state: 0 before the scanner call and 1 after it. Any other value means the
     * coroutine was resumed without invoke, and it throws.
     */
    public int label;
    public final SplashActivity splashActivity;
    /**
     * Passed through unchanged as the first parameter of the app-start event. create copies it
     * into each new instance.
     */
    public final String eventSource;

    public DeviceInfoCollector(SplashActivity splashActivity, String eventSource, Continuation<? super DeviceInfoCollector> continuation2) {
        super(2, (Continuation) continuation2);
        this.splashActivity = splashActivity;
        this.eventSource = eventSource;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> completion) {
        // Each invocation gets its own instance carrying the same activity and source, so the
        // label starts again at 0.
        return (Continuation<kotlin.Unit>) (Continuation) new DeviceInfoCollector(this.splashActivity, this.eventSource, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DeviceInfoCollector) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // Resuming at label 1 means onAppStart finished after suspending. Its result is only
        // checked for failure, and the tier work below then runs.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            PayAppScanner payAppScanner = PayAppScanner.INSTANCE;
            // The label is set before the call. If onAppStart suspends and later resumes this
            // continuation, execution re-enters in the state-1 branch instead of calling the
            // scanner a second time.
            this.label = 1;
            if (payAppScanner.onAppStart(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The application context, not the activity, is used to look up the memory service below.
        Context applicationContext = this.splashActivity.getApplicationContext();
        FileFilter cpuDirFilter = CpuInfo.CPU_DIR_FILTER;
        String model = AppHelper.removeMarkers("");
        String buildModel = Build.MODEL;
        // Build.MODEL can be null. In that case the model keeps its default string and is still
        // compared against the lists.
        if (buildModel != null) {
            model = buildModel;
        }

        // Known models are classified directly: first list 2, second list 1, third list 0.
        int deviceTier = -1;
        // deviceTier stays -1 when no list matches. The lists are tried in order and each loop
        // stops at its first match, so a model present in two lists takes the earlier list's tier.
        for (String candidate : CpuInfo.MODELS_A) {
            if (candidate.equals(model)) {
                deviceTier = 2;
                break;
            }
        }
        if (deviceTier < 0) {
            for (String candidate : CpuInfo.MODELS_B) {
                if (candidate.equals(model)) {
                    deviceTier = 1;
                    break;
                }
            }
        }
        if (deviceTier < 0) {
            for (String candidate : CpuInfo.MODELS_EMPTY) {
                if (candidate.equals(model)) {
                    deviceTier = 0;
                    break;
                }
            }
        }

        if (deviceTier < 0) {
            // Unknown model: classify from total memory and CPU.
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) applicationContext.getSystemService(AppHelper.removeMarkers("act(ivi)ty"))).getMemoryInfo(memoryInfo);
            // totalMem is in bytes, so dividing by 1048576 gives whole mebibytes, truncated.
            // Example: 3,758,096,384 bytes gives 3584, which lies in the band above 3000 and up to
            // 4000, so memoryTier is 2.
            long totalMemoryMb = memoryInfo.totalMem / 1048576L;
            int memoryTier;
            // The bands include their upper bound: exactly 2000 is tier 0, 2001 is tier 1, and
            // anything above 6000 is tier 4.
            if (totalMemoryMb <= 2000L) {
                memoryTier = 0;
            } else if (totalMemoryMb <= 3000L) {
                memoryTier = 1;
            } else if (totalMemoryMb <= 4000L) {
                memoryTier = 2;
            } else if (totalMemoryMb <= 6000L) {
                memoryTier = 3;
            } else {
                memoryTier = 4;
            }

            String hardware;
            // The labelled block lets a successful parse skip the fallback assignment. Every other
            // outcome falls through to Build.HARDWARE: a last line without the marker text, a
            // missing file, or any exception, including a split that finds no separator so index 1
            // is out of range.
            readHardware: {
                try (FileReader fileReader = new FileReader(AppHelper.removeMarkers("/pr(oc/)cpu*inf+o"));
                     BufferedReader reader = new BufferedReader(fileReader)) {
                    String lastLine = AppHelper.removeMarkers("");
                    // Only the last line of the file is kept. Earlier lines are read and
                    // discarded.
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        lastLine = line;
                    }
                    if (lastLine.contains(AppHelper.removeMarkers("Har(dwa)re"))) {
                        // split with limit 2 keeps everything after the first separator match as
                        // one string, so separators later in the value are preserved.
                        hardware = lastLine.split(AppHelper.removeMarkers(":\\s(+"), 2)[1];
                        break readHardware;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hardware = Build.HARDWARE;
            }

            // Holds the highest raw per-core value found, or -1 when none could be read. It is
            // divided by 1024 afterwards to give cpuMhz.
            int maxCpuValue;
            try {
                int cpuIndex = 0;
                maxCpuValue = -1;
                // Each pass recomputes the core count. It then either reads core cpuIndex and
                // continues, or, once the index reaches the count, runs the fallback scan if
                // needed and breaks out.
                while (true) {
                    int cpuCount;
                    try {
                        // The count comes from the first source that returns something other than
                        // -1, with a final fallback of counting the directory entries that
                        // CPU_DIR_FILTER accepts. A SecurityException, or a null listing that
                        // makes .length throw, gives -1, which ends the per-core reading at once.
                        cpuCount = CpuInfo.readNumberFromFile(AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu//pos0sib1le"));
                        if (cpuCount == -1) {
                            cpuCount = CpuInfo.readNumberFromFile(AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu//pre0sen1t"));
                        }
                        if (cpuCount == -1) {
                            cpuCount = new File(AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu/")).listFiles(CpuInfo.CPU_DIR_FILTER).length;
                        }
                    } catch (SecurityException | NullPointerException e) {
                        cpuCount = -1;
                    }
                    if (cpuIndex < cpuCount) {
                        String path = AppHelper.removeMarkers("/sy(s/d)evi*ces+/sy,ste-m/c.pu//cpu") + cpuIndex
                                + AppHelper.removeMarkers("/cp(ufr)eq/*cpu+inf,o_m-ax_.fre/q");
                        File file = new File(path);
                        // A core whose file is absent or unreadable is skipped and leaves the
                        // maximum unchanged.
                        if (file.exists() && file.canRead()) {
                            byte[] buffer = new byte[128];
                            FileInputStream stream = new FileInputStream(file);
                            try {
                                stream.read(buffer);
                                int end;
                                // end counts the leading ASCII digits among the bytes read, so a
                                // value followed by a newline parses cleanly. If the first byte is
                                // not a digit, parseInt gets an empty string and throws, and that
                                // core is ignored.
                                for (end = 0; Character.isDigit(buffer[end]) && end < 128; end++) {
                                }
                                Integer value = Integer.parseInt(new String(buffer, 0, end));
                                if (value.intValue() > maxCpuValue) {
                                    maxCpuValue = value;
                                }
                            } catch (NumberFormatException e) {
                            } finally {
                                // Closing in finally keeps a parse failure from leaving the stream
                                // open.
                                stream.close();
                            }
                        }
                        cpuIndex++;
                        continue;
                    }
                    // Only when no core yielded a value does the code scan a second text file for
                    // a line that starts with a fixed prefix.
                    if (maxCpuValue == -1) {
                        FileInputStream stream = new FileInputStream(AppHelper.removeMarkers("/pr(oc/)cpu*inf+o"));
                        int parsedValue;
                        parse: {
                            try {
                                String prefix = AppHelper.removeMarkers("cpu( MH)z");
                                byte[] buffer = new byte[1024];
                                try {
                                    // Only one read of at most 1024 bytes is scanned, so a
                                    // matching line beyond that chunk is not found and the value
                                    // stays -1.
                                    int read = stream.read(buffer);
                                    for (int i = 0; i < read; i++) {
                                        byte b = buffer[i];
                                        // A line starts at the buffer start or right after '\n'.
                                        if (b == 10 || i == 0) {
                                            if (b == 10) {
                                                // Stepping past the newline byte makes the inner
                                                // match start at the first character of the next
                                                // line. This also advances the outer loop index.
                                                i++;
                                            }
                                            for (int j = i; j < read; j++) {
                                                int offset = j - i;
                                                if (buffer[j] != prefix.charAt(offset)) {
                                                    break;
                                                }
                                                // When the last prefix character matches,
                                                // CpuInfo.parseDigitsAt reads the number at position
                                                // j, and the labelled break skips the -1 default.
                                                if (offset == prefix.length() - 1) {
                                                    parsedValue = CpuInfo.parseDigitsAt(buffer, j);
                                                    break parse;
                                                }
                                            }
                                        }
                                    }
                                } catch (IOException | NumberFormatException e) {
                                }
                            } catch (Throwable e) {
                                // On an unexpected Throwable the stream is closed before
                                // rethrowing. On the normal path it is closed after the comparison
                                // below.
                                stream.close();
                                throw e;
                            }
                            parsedValue = -1;
                        }
                        // Multiplying by 1024 puts this value on the same scale as the per-core
                        // values, since both are divided by 1024 afterwards. A failed parse gives
                        // -1024, which never beats -1.
                        int scaledValue = parsedValue * 1024;
                        if (scaledValue > maxCpuValue) {
                            maxCpuValue = scaledValue;
                        }
                        stream.close();
                    }
                    break;
                }
            } catch (IOException e) {
                // An IOException from opening or closing a file discards any maximum found so far.
                maxCpuValue = -1;
            }
            // This is integer division: a raw 2,400,000 gives 2343, and a missing value of -1
            // gives 0, which every branch below grades as tier 0.
            int cpuMhz = maxCpuValue / 1024;

            int cpuTier = -1;
            // cpuTier stays -1 when the hardware string is empty or matches none of the three
            // vendor checks. The generic bands further down then apply.
            if (!TextUtils.isEmpty(hardware)) {
                if (hardware.contains(AppHelper.removeMarkers("qco(m")) || hardware.contains(AppHelper.removeMarkers("Qua(lco)mm"))) {
                    if (hardware.contains(AppHelper.removeMarkers("MSM"))) {
                        // Hardware that also passes this extra substring check is capped at tier
                        // 1.
                        cpuTier = cpuMhz <= 1600 ? 0 : 1;
                    } else if (cpuMhz <= 1600) {
                        cpuTier = 0;
                    } else if (cpuMhz <= 2000) {
                        cpuTier = 1;
                    } else if (cpuMhz <= 2500) {
                        cpuTier = 2;
                    } else {
                        cpuTier = 3;
                    }
                } else if (hardware.contains(AppHelper.removeMarkers("hi")) || hardware.contains(AppHelper.removeMarkers("kir(in"))) {
                    if (hardware.startsWith(AppHelper.removeMarkers("hi"))) {
                        // For hardware that starts with the checked prefix, only values above 1600
                        // and up to 2000 give tier 1. Both slower and faster values give 0, so
                        // 1800 is tier 1 but 2200 is tier 0.
                        cpuTier = (cpuMhz <= 1600 || cpuMhz > 2000) ? 0 : 1;
                    } else if (cpuMhz <= 1600) {
                        cpuTier = 0;
                    } else if (cpuMhz <= 2000) {
                        cpuTier = 1;
                    } else if (cpuMhz <= 2500) {
                        cpuTier = 2;
                    } else {
                        cpuTier = 3;
                    }
                } else if (hardware.contains(AppHelper.removeMarkers("MT"))) {
                    int chipNumber;
                    if (hardware.length() > 5) {
                        // Characters at indices 2 to 5 are parsed as the chip number. A
                        // non-numeric slice, or a string of five characters or fewer, gives -1.
                        String digits = hardware.substring(2, 6);
                        try {
                            chipNumber = Integer.valueOf(digits);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            chipNumber = -1;
                        }
                    } else {
                        chipNumber = -1;
                    }
                    // Without a chip number the cut-offs are 1600, 2200 and 2700. Chip numbers
                    // below 6771 are capped at tier 1, and the rest use 1600, 1900 and 2500. For
                    // example, cpuMhz 2000 on chip 6785 gives tier 2.
                    if (chipNumber == -1) {
                        if (cpuMhz <= 1600) {
                            cpuTier = 0;
                        } else if (cpuMhz <= 2200) {
                            cpuTier = 1;
                        } else if (cpuMhz <= 2700) {
                            cpuTier = 2;
                        } else {
                            cpuTier = 3;
                        }
                    } else if (chipNumber < 6771) {
                        cpuTier = cpuMhz <= 1600 ? 0 : 1;
                    } else if (cpuMhz <= 1600) {
                        cpuTier = 0;
                    } else if (cpuMhz <= 1900) {
                        cpuTier = 1;
                    } else if (cpuMhz <= 2500) {
                        cpuTier = 2;
                    } else {
                        cpuTier = 3;
                    }
                }
            }
            // The generic bands include their upper bound: 1600 gives 0, 1950 gives 1, 1951 up to
            // 2500 gives 2, and anything above 2500 gives 3.
            if (cpuTier < 0) {
                if (cpuMhz <= 1600) {
                    cpuTier = 0;
                } else if (cpuMhz <= 1950) {
                    cpuTier = 1;
                } else if (cpuMhz <= 2500) {
                    cpuTier = 2;
                } else {
                    cpuTier = 3;
                }
            }

            int combinedTier = 1;
            // Low memory (tier 0 or 1) or the lowest CPU tier forces tier 0. Otherwise CPU tier 2
            // or 3 gives 2 and CPU tier 1 gives 1. Example: memoryTier 2 with cpuTier 3 gives 2,
            // and memoryTier 4 with cpuTier 1 gives 1.
            if (memoryTier != 0 && memoryTier != 1 && cpuTier != 0) {
                if (cpuTier > 1) {
                    combinedTier = 2;
                }
            } else {
                combinedTier = 0;
            }
            deviceTier = combinedTier;
        }

        String source = this.eventSource;
        // The root and VPN checks run on every pass, before the once-only check, even when no
        // event is sent.
        boolean isRoot = DeviceRiskChecker.hasSuBinary();
        boolean hasVpn = DeviceRiskChecker.isVpnConnected();
        // The catch below ignores every Exception, so a failing service lookup or store call skips
        // the rest of the block, including the diagnostics report.
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            StringBuilder abiBuilder = new StringBuilder();
            if (abis != null) {
                // Each ABI is appended followed by a separator, so the string ends with one
                // whenever any ABI was added. A null array or list leaves it empty.
                List list = CollectionUtils.asList(abis);
                if (list != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        try {
                            abiBuilder.append((String) iterator.next());
                            abiBuilder.append(AppHelper.removeMarkers(","));
                        } catch (Exception e) {
                            Logger.INSTANCE.e(AppHelper.removeMarkers("xhs(-lo)g"),
                                    AppHelper.removeMarkers("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e);
                            // A failure while appending logs the error and stops the loop, keeping
                            // the ABIs collected so far.
                            break;
                        }
                    }
                }
            }
            Logger logger = Logger.INSTANCE;
            Logger.info(AppHelper.removeMarkers("dq-(Per)fRe*por+tHe,lpe-r"), AppHelper.removeMarkers("sup(por)ted*ABI+s=") + abiBuilder);
            String reportedKey = AppHelper.removeMarkers("has(_co)lle*ct_+inf,o");
            // The flag defaults to false and is written only after dispatchWithDefaults returns.
            // If anything throws before that, the flag stays false and the report is tried again
            // on the next start.
            if (!KvStore.getBoolean2(reportedKey, Boolean.FALSE)) {
                // The same DeviceInfo2 service is looked up twice. Both values are logged and then
                // sent as event parameters.
                String deviceId = ((DeviceInfo2) ResourceHelper.requireService(DeviceInfo2.class)).getDeviceId();
                String sessionId = ((DeviceInfo2) ResourceHelper.requireService(DeviceInfo2.class)).getSessionId();
                Logger.info(AppHelper.removeMarkers("dq-(Per)fRe*por+tHe,lpe-r"),
                        AppHelper.removeMarkers("onC(rea)te,*cou+ntr,y=") + deviceId + AppHelper.removeMarkers(",ip(Cou)ntr*y=") + sessionId);
                Application application = CoreApplication.appInstance;
                TelephonyManager telephonyManager = SessionHelper.getTelephonyManager(application);
                // The ARM variant follows only the build-time IS_64 flag, not the ABIs detected at
                // runtime.
                String armVariant = AppHelper.removeMarkers(BuildConfig.IS_64.booleanValue() ? "arm(v8" : "arm(v7");
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("app(_st)art"));
                eventRecord.putParam(AppHelper.removeMarkers("ref(err)er"), source);
                // When the telephony manager is missing, String.valueOf turns the null into the
                // text "null", so the parameter is never null.
                eventRecord.putParam(AppHelper.removeMarkers("sim(_co)u"), String.valueOf(telephonyManager != null ? telephonyManager.getSimCountryIso() : null));
                eventRecord.putParam(AppHelper.removeMarkers("net(_co)u"),
                        String.valueOf(telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null));
                eventRecord.putParam(AppHelper.removeMarkers("loc(ale)_co*u"), Locale.getDefault().getCountry());
                eventRecord.putParam(AppHelper.removeMarkers("act(ive)_co*u"), deviceId);
                eventRecord.putParam(AppHelper.removeMarkers("ip_(cou)ntr*y"), sessionId);
                eventRecord.putParam(AppHelper.removeMarkers("is_(roo)t"), String.valueOf(isRoot));
                eventRecord.putParam(AppHelper.removeMarkers("has(_vp)n"), String.valueOf(hasVpn));
                eventRecord.putParam(AppHelper.removeMarkers("sup(por)ted*_ab+is"), abiBuilder.toString());
                eventRecord.putParam(AppHelper.removeMarkers("cpu(_ar)ch"), armVariant);
                // deviceTier is 0, 1 or 2 here: it is either a list match or the combined tier.
                eventRecord.putParam(AppHelper.removeMarkers("dev(ice)_le*vel"), String.valueOf(deviceTier));
                FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
                String storedKey = AppHelper.removeMarkers("has(_co)lle*ct_+inf,o");
                KvStore.putValue(Boolean.TRUE, storedKey);
                Logger.info(AppHelper.removeMarkers("dq-(Per)fRe*por+tHe,lpe-r"),
                        AppHelper.removeMarkers("rep(ort) su*ppo+rte,dAB-IsS.tri/ng=") + abiBuilder + AppHelper.removeMarkers(",ab(i=") + armVariant);
            }
            // Runs on every pass that gets this far, whether or not the one-time event was sent.
            DiagnosticsReporter.reportDeviceInfo();
        } catch (Exception e) {
        }
        // Unit is returned even when the reporting block failed, so the caller sees normal
        // completion.
        return kotlin.Unit.INSTANCE;
    }
}
