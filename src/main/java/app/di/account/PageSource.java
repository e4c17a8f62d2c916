package app.di.account;

import app.splash.SplashScreenResponse;

import result.Result;

import Coroutines.Continuation;

/**
 * Loads the splash screen page; returns a result or the suspended marker.
 */
public interface PageSource {
    Object fetchPage(Continuation<? super Result<SplashScreenResponse>> completion);
}
