/*
 * Fetches the splash page by building a request flow from SplashService and awaiting its first
 * response through FetchContinuation, run by withContext on the unconfined dispatcher. The result
 * is that continuation's Success or its logged-error value.
 */
package app.di.account;

import app.rpc.CachePolicy;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import app.splash.EmptyBannerMessage;
import app.splash.SplashService;
import app.splash.SplashScreenResponse;

import app.result.Result2;

import app.text.AppHelper;

import kotlin.coroutines.Continuation;

public final class PageFetcher implements PageSource {
    /**
     * Builds a fresh request flow on each fetchPage call.
     */
    public final SplashService service;

    public PageFetcher(SplashService service) {
        this.service = service;
    }

    @Override
    public final Object fetchPage(Continuation<? super Result2<SplashScreenResponse>> $completion) {
        // The request is marked as a user action and uses CachePolicy.MIDDLE. The unconfined
        // dispatcher starts the lambda in the calling thread.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FetchContinuation(this.service.fetchSplashScreen(new EmptyBannerMessage(), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), $completion);
    }
}
