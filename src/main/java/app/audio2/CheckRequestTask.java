package app.audio2;

import app.latency.PingProbe;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The network check that ReportStartTask runs on the IO dispatcher: pings the state's host
 * (CheckState.name) as many times as the state's count (CheckState.status, the quality test's
 * testTime), then hands the result to the main thread. The result is the ping's exit status, its
 * output and its average round trip in milliseconds, which ResultLogTask logs as "status",
 * "content" and "avg" and passes to CheckCallback.onResult(status, content, time); a failure to run
 * the ping goes to NetworkErrorTask, which passes its message to CheckCallback.onError.
 */
public final class CheckRequestTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final CheckState state;

    public CheckRequestTask(CheckState state, Continuation<? super CheckRequestTask> continuation2) {
        super(2, (Continuation) continuation2);
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new CheckRequestTask(state, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CheckRequestTask) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
        Function2 report;
        try {
            // The host is one argument of its own: no shell and no splitting on spaces.
            Process process = Runtime.getRuntime().exec(new String[]{
                    "/system/bin/ping", "-c", String.valueOf(Math.max(1, this.state.status)), this.state.name});
            StringBuilder output = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            int status = process.waitFor();
            String content = output.toString();
            // PingProbe's parse of the summary line; Long.MAX_VALUE when no round trip was measured.
            long avg = PingProbe.parsePingOutput(content);
            report = new ResultLogTask(status, this.state, content, String.valueOf(avg), null);
        } catch (Exception e) {
            report = new NetworkErrorTask(this.state, e, null);
        }
        this.label = 1;
        if (BuildersKt.withContext(Dispatchers.getMain(), report, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
