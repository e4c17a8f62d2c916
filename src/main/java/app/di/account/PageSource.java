/*
 * Suspending contract for fetching the splash page; the call may return the suspension marker.
 */
package app.di.account;

import app.splash.SplashScreenResponse;

import app.result.Result2;

import kotlin.coroutines.Continuation;

public interface PageSource {
    Object fetchPage(Continuation<? super Result2<SplashScreenResponse>> completion);
}
