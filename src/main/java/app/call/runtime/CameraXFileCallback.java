/*
 * Pairs a target with a data object and serves three callback interfaces, each reading the pair as
 * different types. The download callback stores the finished file on its request, and the
 * analytics event forwards a decoder name to a listener. The resolver starts initialization only
 * after the shared shutdown future completes. Only the method matching the pair's types can be
 * used; the others fail the cast.
 */
package app.call.runtime;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.Futures;

import com.alnera.lib.offline_resource.model.ResourceInfo;
import app.download.ResourceLoader;
import app.logs.ChatUtils;
import telemetry.FileDownloadTask;

import java.io.File;
import java.util.concurrent.Executor;

public final class CameraXFileCallback implements CallbackToFutureAdapter.Resolver, FileDownloadTask.DownloadCallback, ListenerSet.Event {
    public final Object target;

    public final Object data;

    public CameraXFileCallback(Object obj, Object obj2) {
        this.target = obj;
        this.data = obj2;
    }

    @Override // telemetry.FileDownloadTask.DownloadCallback
    public final void onFileReady(File file) {
        ResourceLoader.Request request = (ResourceLoader.Request) this.target;
        // Info and file are set before onComplete runs, so the completion runnable sees both; with
        // no runnable, the request is only updated.
        request.info = (ResourceInfo) this.data;
        request.file = file;
        Runnable runnable = request.onComplete;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The collector's decoder-released event: the listener hears the released decoder's name.
        ((AnalyticsListener) obj).onVideoDecoderReleased((AnalyticsListener.EventTime) this.target, (String) this.data);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        HostBonus hostBonus = (HostBonus) this.target;
        Context context = (Context) this.data;
        synchronized (HostBonus.LOCK) {
            // Starting from shutdownFuture makes initialization wait for that future to finish.
            // InitializeFunction runs once it resolves, and InitCallback receives the outcome
            // together with the completer.
            FluentFuture futureChain = FluentFuture.from(HostBonus.shutdownFuture);
            InitializeFunction initializeFunction = new InitializeFunction(hostBonus, context);
            Executor executor = ChatUtils.getInstance();
            futureChain.getClass();
            Futures.addCallback(Futures.transformAsync(futureChain, initializeFunction, executor), new InitCallback(hostBonus, completer), ChatUtils.getInstance());
        }
        // The returned string only tags the future in its debug text.
        return "CameraX-initialize";
    }
}
