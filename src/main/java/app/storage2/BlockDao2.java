package app.storage2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.session2.EmgContinuation;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;

/**
 * For BlockDBInfo. clearBlocks and queryBlocks take no block argument, only a continuation.
 */
public interface BlockDao2 extends EntityDao<BlockDBInfo> {
   Object clearBlocks(Continuation<? super Unit> continuation);

   Object queryBlocks(EmgContinuation continuation);
}
