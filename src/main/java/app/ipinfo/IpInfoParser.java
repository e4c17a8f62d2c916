/*
 * Turns a JSON crash report into a CrashSummary. parseJson maps the text to CrashReport2 with
 * Gson. buildInfo then picks the crashing thread's most relevant frame, finds that frame's module
 * build id, and puts empty or fallback strings wherever thread, frame or type fields are missing.
 * Choosing a frame means skipping frames whose module path contains one of the skipped module
 * names, unless every frame would be skipped.
 */
package app.ipinfo;

import app.text.AppHelper;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class IpInfoParser {
    public static final IpInfoParser INSTANCE = new IpInfoParser();
    /**
     * Module-name fragments matched with a case-sensitive contains. A frame whose module contains
     * either fragment is passed over when a frame is chosen.
     */
    private static final String[] skippedModuleNames = {AppHelper.removeMarkers("lib(c.s)o"), AppHelper.removeMarkers("lib(bas)e.s*o")};
    private static final Gson gson = new Gson();

    private IpInfoParser() {
    }

    public final CrashReport2 parseJson(String input) {
        try {
            return gson.fromJson(input, CrashReport2.class);
        } catch (Exception exc) {
            // Any parse error is rethrown as an unchecked exception whose message holds the
            // cause's message and the full input text.
            throw new RuntimeException(AppHelper.removeMarkers("Fai(led) to* pa+rse, JS-ON .out/put0: ") + exc.getMessage() + "\n" + input);
        }
    }

    public final CrashSummary buildInfo(CrashReport2 report) {
        StackFrame selectedFrame;
        String module;
        String codeId;
        String signal;
        CrashInfo crashInfo = report.getCrashInfo();
        String typeAlias = crashInfo != null ? crashInfo.getType() : null;
        // The crash type is trimmed. When the type is absent, a fixed fallback string is used.
        if (typeAlias == null || (signal = StringsKt.trim(typeAlias).toString()) == null) {
            signal = AppHelper.removeMarkers("0/0");
        }
        ThreadInfo threadInfo = report.getCrashingThread();
        String tid = threadInfo != null ? threadInfo.getThreadId() : null;
        if (tid == null) {
            tid = AppHelper.removeMarkers("");
        }
        ThreadInfo threadInfo2 = report.getCrashingThread();
        String threadName = threadInfo2 != null ? threadInfo2.getThreadName() : null;
        if (threadName == null) {
            threadName = AppHelper.removeMarkers("");
        }
        ThreadInfo threadInfo3 = report.getCrashingThread();
        List frames = threadInfo3 != null ? threadInfo3.getFrames() : null;
        StackFrame preferredFrame = frames != null ? (StackFrame) CollectionsKt.firstOrNull(frames) : null;
        StackFrame frame = preferredFrame;
        // With no frames, or exactly one, the first frame (or null) is used without filtering.
        if (preferredFrame == null || frames.size() <= 1) {
            selectedFrame = preferredFrame;
        } else {
            // Take the first frame whose module matches none of the skipped names, else the first frame
            Iterator iterator = frames.iterator();
            frameLoop:
            while (true) {
                if (iterator.hasNext()) {
                    StackFrame next = (StackFrame) iterator.next();
                    String[] strArr = skippedModuleNames;
                    int length = strArr.length;
                    int i = 0;
                    while (true) {
                        if (i < length) {
                            String str = strArr[i];
                            String module2 = next.getModule();
                            if (module2 != null && StringsKt.contains(module2, str, false)) {
                                // As soon as one skipped name matches, the scan moves on to the
                                // next frame.
                                continue frameLoop;
                            }
                            i++;
                        } else {
                            selectedFrame = next;
                            break frameLoop;
                        }
                    }
                } else {
                    selectedFrame = frame;
                    break;
                }
            }
        }
        if (selectedFrame == null || (module = selectedFrame.getModule()) == null) {
            module = AppHelper.removeMarkers("");
        }
        // Only the last path element of the module is used for matching. For example, /a/b/x.so
        // gives x.so.
        String name = new File(module).getName();
        if (selectedFrame == null || (codeId = selectedFrame.getModuleBuildId()) == null) {
            codeId = AppHelper.removeMarkers("");
        }
        // The module list is consulted only when the frame supplied no build id and there is a
        // file name to match.
        if (codeId.length() == 0 && name.length() != 0) {
            List modules = report.getModules();
            if (modules == null) {
                modules = EmptyList.INSTANCE;
            }
            Iterator iterator2 = modules.iterator();
            while (true) {
                if (iterator2.hasNext()) {
                    ModuleInfo next2 = (ModuleInfo) iterator2.next();
                    String debugFileAlias = next2.getDebugFile();
                    String fileNameAlias = next2.getFileName();
                    // A module matches when its file name ends with the frame's module name, and
                    // otherwise when its debug file does. The first match supplies the code id,
                    // which may itself be null. If nothing matches, the id stays empty.
                    if (fileNameAlias == null || fileNameAlias.length() == 0 || !StringsKt.endsWith(fileNameAlias, name, false)) {
                        if (!(debugFileAlias == null || debugFileAlias.length() == 0) && StringsKt.endsWith(debugFileAlias, name, false)) {
                            codeId = next2.getCodeId();
                            break;
                        }
                    } else {
                        codeId = next2.getCodeId();
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        String replace$default = StringsKt.replace(signal, AppHelper.removeMarkers(" "), AppHelper.removeMarkers(""), false);
        String pid = String.valueOf(report.getPid());
        String hexOffset = selectedFrame != null ? selectedFrame.getHexOffset() : null;
        String str2 = hexOffset != null ? hexOffset : AppHelper.removeMarkers("");
        ThreadInfo threadInfo4 = report.getCrashingThread();
        // The full frame list is passed along with the chosen frame, so the summary keeps both.
        return new CrashSummary(replace$default, threadName, tid, pid, str2, module, codeId, threadInfo4 != null ? threadInfo4.getFrames() : null, report.getSystemInfo(), selectedFrame);
    }
}
