// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.trace.TraceRoute (vendored SDK, not in this
// tree and served by no registry). Written from its callers, whose branches are the SDK's own lambdas
// that the shrinker merged into app dispatch classes: app/call/runtime/CallbackRunnable.kt default
// branch (c3: run the route over the given command line), app/dispatch/LifecycleTaskRunnable.kt
// default branch (c1: hand one output line on), app/dispatch/UiTaskRunnable.kt type 10 and
// app/dispatch/MultiTaskRunnable.kt default branch (iZ, is: hand the finished result on).
// The stand-in opens no socket itself and loads no native library: c3 runs the given command line as
// a local process (the first element is the program, the rest its arguments, the host last) and
// hands every line and the exit code to the callback.
package com.netease.nimlib.net.trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TraceRoute {

    /** Receives the lines of a run as they come and its result at the end. */
    public interface Callback {
        void onUpdate(String line);

        void onResult(b result);
    }

    /** The result of one run: the exit code of the command (0 when the route was traced) and its output. */
    public static final class b {
        public final int code;
        public final String message;

        public b(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private Callback callback;
    private StringBuilder output = new StringBuilder();

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Runs the route over the given command line. */
    public static void c3(TraceRoute route, String[] args) {
        route.output = new StringBuilder();
        int code;
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    c1(route, line);
                }
            }
            code = process.waitFor();
        } catch (IOException e) {
            c1(route, String.valueOf(e.getMessage()));
            code = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            c1(route, String.valueOf(e.getMessage()));
            code = -1;
        }
        b result = new b(code, route.output.toString());
        if (code == 0) {
            iZ(route, result);
        } else {
            is(route, result);
        }
    }

    /** Keeps one output line and hands it to the callback. */
    public static void c1(TraceRoute route, String line) {
        route.output.append(line).append('\n');
        if (route.callback != null) {
            route.callback.onUpdate(line);
        }
    }

    /** Hands the result of a traced route to the callback. */
    public static void iZ(TraceRoute route, b result) {
        if (route.callback != null) {
            route.callback.onResult(result);
        }
    }

    /** Hands the result of a failed run to the callback. */
    public static void is(TraceRoute route, b result) {
        if (route.callback != null) {
            route.callback.onResult(result);
        }
    }
}
