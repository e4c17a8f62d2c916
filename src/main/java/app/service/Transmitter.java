package app.service;

import app.rpc.CachePolicy;
import app.rpc.EncodeType;
import app.rpc.PublicParams;
import app.rpc.Request3;
import app.rpc.RequestHandler;
import app.rpc.RequestOptions;
import app.rpc.Response2;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;

/**
 * executeRequest delivers its Response2 through the continuation; enqueue takes the interceptors
 * every request then passes (NetManager.init's list).
 */
public interface Transmitter {
   void enqueue(ArrayList<RequestHandler> items);

   Object executeRequest(long requestTime, long timeout, String path, String tag, RequestOptions options, String body, PublicParams publicParams, Request3 request, byte[] payload, EncodeType encodeType, CachePolicy cachePolicy, Continuation<? super Response2> continuation);

   long getTimestamp();

   void close();
}
