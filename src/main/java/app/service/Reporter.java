package app.service;

import app.callback2.MessageDispatcher;
import app.request.ClientLookupContinuation;
import app.rpc.EncodeType;
import app.rpc.MessageListener;
import app.rpc.TransportConfig;

import android.content.Context;

import java.io.IOException;
import kotlin.coroutines.Continuation;

/**
 * createSession and sendBatch take a continuation to resume with their result; sendBatch is the
 * only method that declares IOException.
 */
public interface Reporter {
   Object createSession(String key, EncodeType encodeType, byte[] first, byte[] second, Continuation continuation);

   void flush();

   Object sendBatch(String key, String extra, EncodeType encodeType, byte[] first, byte[] second, byte[] third, ClientLookupContinuation continuation) throws IOException;

   void initialize(Context context, boolean enabled, TransportConfig config, long timeout);

   void registerListener(MessageDispatcher dispatcher);

   Enum resolveState(String key, ReporterState defaultState);

   void sendReport(String key, String extra, EncodeType encodeType, byte[] first, byte[] second);

   void subscribe(String key, MessageListener listener);
}
