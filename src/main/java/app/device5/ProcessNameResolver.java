/*
 * Finds the name of the current process, falling back through more indirect sources. API 28 and up
 * asks Application directly. Older versions call a static method through reflection. If that
 * throws, the code reads a per-process file whose path is built from the pid. If the read fails
 * too, it looks the pid up among the ActivityManager's running processes. A lookup that finds no
 * name gives an empty string.
 */
package app.device5;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.share.ShareUtils;
import app.text.AppHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessNameResolver {
    public static String resolveProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        } else {
            try {
                String result = AppHelper.decode("");
                // The false argument loads the class without running its static initializers.
                Class app = Class.forName(AppHelper.decode("and(roi)d.a*pp.+Act,ivi-tyT.hre/ad"), false, Application.class.getClassLoader());
                Method getProcessName = app.getDeclaredMethod(AppHelper.decode("cur(ren)tPr*oce+ssN,ame"));
                getProcessName.setAccessible(true);
                // Invoked with a null receiver, so the method must be static; a result that is not
                // a String leaves the empty default.
                Object name = getProcessName.invoke(null);
                if (name instanceof String) {
                    result = (String) name;
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
                int pid = android.os.Process.myPid();
                BufferedReader in = null;

                String result;
                try {
                    // A successful read breaks out of this block to the close and return after the
                    // try. A read error falls through to the process-list lookup, which returns
                    // from inside the block.
                    readCmdline:
                    {
                        try {
                            FileInputStream input = new FileInputStream(AppHelper.decode("/pr(oc/") + pid + AppHelper.decode("/cm(dli)ne"));
                            in = new BufferedReader(new InputStreamReader(input, AppHelper.decode("iso(-88)59-*1")));
                            StringBuilder nameBuilder = new StringBuilder();

                            while (true) {
                                int i = in.read();
                                // Stops at the first zero byte or at end of stream (-1), so only
                                // the text before the first terminator becomes the name.
                                if (i <= 0) {
                                    result = nameBuilder.toString();
                                    break readCmdline;
                                }

                                nameBuilder.append((char) i);
                            }
                        } catch (Exception readError) {
                            readError.printStackTrace();
                        }

                        // Reading /proc failed: look the pid up among the running processes
                        ShareUtils.closeQuietly(in);
                        result = AppHelper.decode("");
                        // A null manager ends in a NullPointerException, which the outer catch
                        // passes on after closing the reader.
                        ActivityManager manager = (ActivityManager) context.getSystemService(AppHelper.decode("act(ivi)ty"));
                        if (manager == null) {
                            throw new NullPointerException(AppHelper.decode("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6app7.Ac8tiv9ity:Man;age<r"));
                        }

                        List processes = manager.getRunningAppProcesses();
                        if (processes != null) {
                            Iterator iterator = processes.iterator();

                            while (iterator.hasNext()) {
                                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                                // The first process whose pid matches supplies the name; with no
                                // match or a null list, the result stays empty.
                                if (processInfo.pid == pid) {
                                    result = processInfo.processName;
                                    break;
                                }
                            }
                        }

                        return result;
                    }
                } catch (Throwable error) {
                    ShareUtils.closeQuietly(in);
                    throw error;
                }

                ShareUtils.closeQuietly(in);
                return result;
            }
        }
    }
}
