/*
 * IM message storage as Kotlin suspend calls, implemented by NimMessageDaoImpl; insertMessages
 * takes a FlushContinuation where the two reads take typed Continuations.
 */
package app.storage2;

import kotlin.coroutines.Continuation;
import app.im.filter.FlushContinuation;
import com.alnera.video.vibe.lib_commons.model.NimMessageInfo;

import java.util.ArrayList;
import java.util.List;

public interface NimMessageDao {
  public Object insertMessages(final ArrayList messages,
      final FlushContinuation continuation);

  public Object getMsgUuids(final String uid,
      final Continuation<? super List<String>> continuation);

  public Object queryAll(final Continuation<? super List<NimMessageInfo>> continuation);
}
