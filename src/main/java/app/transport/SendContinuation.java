/*
 * Continuation state for TransportBridge.createSession. The fields keep the values a suspended
 * call needs, and label records where it resumes.
 */
package app.transport;

import java.io.IOException;

import app.rpc.EncodeType;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
   public byte[] L$0;
   public byte[] L$1;
   public String L$2;
   public EncodeType L$3;
   public int label;

   public Object result;
   /**
    * The bridge whose createSession is entered again when this continuation resumes.
    */
   public final TransportBridge this$0;

   public SendContinuation(TransportBridge $fun, Continuation<? super SendContinuation> $completion) {
      super((Continuation)$completion);
      this.this$0 = $fun;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The result is stored first, then the sign bit of label is set with Integer.MIN_VALUE,
      // before createSession is re-entered with null arguments and this object as its
      // continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.createSession((String)null, (EncodeType)null, (byte[])null, (byte[])null, this);
   }
}
