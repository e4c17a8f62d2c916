/*
 * Resuming stores the result handed to invokeSuspend, then calls
 * VideoRecoAdapter.Companion.playWhenVisible again with this object as its continuation.
 */
package app.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the state of VideoRecoAdapter.playWhenVisible across a suspension. The fields hold locals,
 * and label holds the resume point.
 */
public final class VideoPlayContinuation extends ContinuationImpl {
   public FragmentActivity activity;
   public RecoVideoEntity entity;
   public String savedText;
   public int label;
   public Object result;
   public final VideoRecoAdapter owner;

   public VideoPlayContinuation(VideoRecoAdapter owner, Continuation<? super VideoPlayContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets only the sign bit and leaves the low bits that hold the resume point unchanged; for
      // example, label 1 becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      return VideoRecoAdapter.Companion.playWhenVisible(this.owner, null, this);
   }
}
