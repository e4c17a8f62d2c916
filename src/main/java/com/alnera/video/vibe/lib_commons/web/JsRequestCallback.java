/*
 * Bridges an OkHttp request back into a suspended coroutine. The callback holds the continuation,
 * a stage label used in log text and the request whose event id and name are echoed back. Success
 * and failure both go through JsHelper.buildResponse, so the caller always gets a built response
 * string. On failure, or when the body cannot be read, the payload is null.
 */
package com.alnera.video.vibe.lib_commons.web;

import logging.Logger;

import app.text.AppHelper;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class JsRequestCallback implements Callback {
    /**
     * Stored as a plain Continuation, though the constructor only accepts a cancellable one.
     */
    public final Continuation<String> continuation;
    public final String stage;
    public final JsHelper.JsRequest request;

    public JsRequestCallback(String stage, CancellableContinuation<String> continuation, JsHelper.JsRequest request) {
        this.stage = stage;
        this.continuation = continuation;
        this.request = request;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Logger.getErrorLogger().d(AppHelper.removeMarkers("JsH(elp)er"), AppHelper.removeMarkers("sta(ge2) ") + stage + AppHelper.removeMarkers("  ") + e.getMessage());
        // A transport failure is reported as a normal resume with a null payload, not as an
        // exception in the coroutine.
        String response = JsHelper.buildResponse(request.getEventId(), request.getName(), null);

        continuation.resumeWith(response);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Logger.getErrorLogger().d(AppHelper.removeMarkers("JsH(elp)er"), AppHelper.removeMarkers("sta(ge3"));

        final ResponseBody body = response.body();
        String bodyString = null;
        try {
            // An absent body yields null; string() reads the whole body into memory.
            bodyString = body != null ? body.string() : null;
        } catch (IOException e) {
            Logger.getErrorLogger().d(AppHelper.removeMarkers("JsH(elp)er"), AppHelper.removeMarkers("sta(ge3") + AppHelper.removeMarkers("  ") + e.getMessage());
        }
        // bodyString is still null here if reading failed, so a read error looks the same to
        // buildResponse as a failed call.
        String responseString = JsHelper.buildResponse(request.getEventId(), request.getName(), bodyString);

        continuation.resumeWith(responseString);
    }
}
